/*
 * Shows the subcategories of one category (built here with id 591) as swipeable tab pages of album
 * lists. onCreateView sets up the views and requests every subcategory; the reply comes back
 * through loadCallback to onSubCategoriesLoaded. That method fills categoryGroup, builds a
 * CategoryPagerAdapter and a PodcastTagPopup, links the tab strip to the pager, and on first load
 * selects the tab whose id matches the category's subcategory id. Each page is a
 * PullToRefreshListView that an AlbumListLoader fills. Picking a filter through
 * onSubCategorySelected reloads the page at selectedIndex. onResume requests an ad when
 * AdActivity.adShown is false and needsRefresh is true.
 */
package com.solvoza.jiangtan.modules.home.danxingben;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.lannorix.lib.api2.ApiResult;
import com.lannorix.lib.api2.RequestCallback;
import com.lannorix.lib.api2.image.DeviceInfo;
import com.lannorix.lib.api2.image.FormatUtils;
import com.lannorix.lib.api2.model.Category;
import com.lannorix.lib.api2.model.Column;
import com.lannorix.lib.api2.model.Program;
import com.lannorix.lib.api2.model.SubCategory;
import com.lannorix.lib.api2.model2.CategoryGroup;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lannorix.lib.api2.model.AdInfo;
import com.solvoza.jiangtan.R;
import com.solvoza.jiangtan.activity.EmptyStateView;
import com.solvoza.jiangtan.adapters.PodcastTagPopup;
import com.solvoza.jiangtan.business.discovery.HomeBannerView;
import com.solvoza.jiangtan.common.util.AppLogger;
import com.solvoza.jiangtan.common.widget.DTActionBar;
import com.solvoza.jiangtan.common.widget.LannorixPagerSlidingTabStrip;
import com.solvoza.jiangtan.common.widget.LannorixViewPaper;
import com.solvoza.jiangtan.common.widget.SingleLineMultiLineView;
import com.solvoza.jiangtan.common.widget.SinleMultiLineView;
import com.solvoza.jiangtan.common.widget.slidingpanel.AlbumListLoader;
import com.solvoza.jiangtan.fragment.BaseFragment;
import com.solvoza.jiangtan.modules.ad.AdActivity;
import com.solvoza.lib.ApiConfigImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Serves as the click listener for the slide-down button. The helper listeners and callbacks are
 * built with this fragment as their argument, and the public final methods below are the ones they
 * can call on it.
 */
public class ClassifyAlbumListFragment extends BaseFragment implements View.OnClickListener, SinleMultiLineView.Marker {
	//三个布局：最外层的流布局,动作栏,以及二级级布局,当前类为内容布局
	private View rootView;
	private FrameLayout frameLayout;
	
	//二级分类布局
	private RelativeLayout tabsLayout;
	//选中的子分类在 listview列表里面的位置
	int selectedIndex;
	
	//动作栏item 分页栏
	DTActionBar actionBar;
	LannorixPagerSlidingTabStrip tabStrip;
	ImageView slideDownButton;
	DTActionBar.ButtonInfo actionBarItem;
	
	//内容分页布局
	private LannorixViewPaper viewPager;
	private Boolean enabled = true;
	private boolean loading = false;
	/**
	 * Starts as "0". onSubCategorySelected replaces it with the selected position as a string, and
	 * the adapter passes it to each new page's loader.
	 */
	String currentSubCategoryId = "0";
	EmptyStateView emptyView;
	EmptyStateView emptyViewPager;
	
	//当前选中的分类，二级分类标签和对应的listViews
	Category category;	//一级分类
	CategoryPagerAdapter pagerAdapter;
	ArrayList<SubCategory> subCategories;
	PodcastTagPopup listAdapter;
	
	/** 为true时，每次onResume方法调用都会读取广告 */
	protected boolean needsRefresh = true;
	/** 是否初始完成加载 */
	boolean dataLoaded;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflates with no parent and attachToRoot false, so the fragment container attaches
		// rootView later.
		rootView = inflater.inflate(R.layout.activity_category_sub, null, false);
		frameLayout = (FrameLayout) rootView.findViewById(R.id.framelayout);
		slideDownButton = (ImageView) rootView.findViewById(R.id.subSlideDown);
		viewPager = (LannorixViewPaper)rootView.findViewById(R.id.subClassViewPager);
        tabsLayout = (RelativeLayout) rootView.findViewById(R.id.rLTabs);
		actionBarItem = new DTActionBar.ButtonInfo(getString(R.string.public_back), BitmapFactory.decodeResource(getResources(), R.drawable.filter_ico_xhdpi));
		actionBar = (DTActionBar) rootView.findViewById(R.id.titleBar);
		//ActionBarItem 的第一个参数是显示标题，第二个参数是图片
		actionBar.setMenuButton(DTActionBar.MenuMode.IMAGE, new DTActionBar.ButtonInfo(null, BitmapFactory.decodeResource(getResources(), R.drawable.filter_ico_xhdpi)), new SortOrderClickListener(this)) ;
		// Covers the whole content with a loading state until onSubCategoriesLoaded hides it. Its
		// retry button goes to ClassifyRetryListener.
		emptyView = new EmptyStateView(rootView.findViewById(R.id.layoutEmpty), getActivity(), new ClassifyRetryListener(this));
		emptyView.setEmptyContent(R.drawable.wifi_xhdpi, getString(R.string.blank_no_wifi), getString(R.string.blank_refresh_btn));
		emptyView.showLoading();
		frameLayout.setVisibility(View.VISIBLE);
		// Covers only the pager area. onSubCategorySelected shows its loading state, and
		// hideEmptyViewPager and resetEmptyViewPager change it from outside.
		emptyViewPager = new EmptyStateView(rootView.findViewById(R.id.layoutEmptyViewPager), getActivity(), new ClassifyFilterConfirmListener(this));
		emptyViewPager.setEmptyContent(R.drawable.wifi_xhdpi, getString(R.string.blank_no_wifi), getString(R.string.blank_refresh_btn));
		category = new Category();
		category.setId(591);
		if (category == null) {
			Toast.makeText(getActivity(), "参数错误", Toast.LENGTH_SHORT).show();
			return rootView;
		} else {
			// Puts the category into the group before the subcategories arrive.
			// onSubCategoriesLoaded later adds the list to this same group object.
			categoryGroup.setCategory(category);
		}
		// Runs after every view and empty view is assigned, because the callback reads rootView,
		// emptyView and slideDownButton.
		loadSubCategories();
		slideDownButton.setOnClickListener(this);
		return rootView;
	}
	/**
	 * 设置Actionbar的title
	 */
	public final void setTitle(String title) {
		actionBar.setTitle(title);
	}
	/** 是否加载过默认的次级分类 */
	private boolean hasDefaultSubCategory = false;
	/** 是否完成分类内容加载 */
	private boolean initialSelectionDone = false;

	/**
	 * 读取子分类数据的Callback
	 */
	private RequestCallback loadCallback = new AlbumListRequestCallback(this);
	
	/****二级列表框模块使用****/
    CategoryGroup categoryGroup = new CategoryGroup();//标签列表框组
    private ArrayList<Column> columns = new ArrayList<Column>();
    private ArrayList<Column> recommendedColumns = new ArrayList<Column>();
    private HomeBannerView pendingRequest = null;
    private ArrayList<HomeBannerView> pendingRequests = new ArrayList<HomeBannerView>();
    


	final void loadSubCategories() {
		// The fetch runs asynchronously. Its result reaches onSubCategoriesLoaded through
		// loadCallback, which was built with this fragment.
		ApiConfigImpl.getClient().fetchAllSubcategories(getActivity(), loadCallback);	//读取标签数据
	}
	
	/**获取数据完成函数
	 * 设置标签数据并产生标签适配器
	 * 设置标签适配器监听事件
	 * 获取分类的下标
	 * 配置二级列表框数据列表
	 * */
    public final void onSubCategoriesLoaded(ApiResult result) {

    	// The reply can arrive after the fragment is detached or the activity is finishing.
    	// Touching views or getActivity() then would act on a dead screen, so the method returns.
    	if (getActivity() == null 
    			|| getActivity().isFinishing() 
    			|| !isAdded()) {
            return;
        }
    	
    	dataLoaded = true;	//标志位已经读取过分类数据
        // Runs whether or not the request succeeded. On a null result or a non-zero code, no
        // adapter is built and the content area is simply left uncovered.
        emptyView.hideAll();
        SubCategory subCategory = new SubCategory();
        if (result != null && result.getCode() == 0) {
            slideDownButton.setVisibility(View.VISIBLE);
            //*** 一级列表框使用 ***/
            subCategories = (ArrayList<SubCategory>) result.getData();
            // Sets the flag true at the first entry whose type is "0" and stops there. Each
            // earlier non-matching entry sets it false. For types ["1","0","2"] it goes false,
            // then true, then breaks. An empty or null list leaves it unchanged.
            if (subCategories != null) {//检查子分类中是否含有类型为"0"的默认子分类
            	if (!subCategories.isEmpty()) {
					for (SubCategory subCategory2 : subCategories) {
						if (!FormatUtils.isBlank(subCategory2.getType())
								&& subCategory2.getType().equals("0")) {
							hasDefaultSubCategory = true;
							break;
						} else {
							hasDefaultSubCategory = false;
						}
					}
				}
			}   	
            //获取分页标签栏，并设置标签页
            tabStrip = (LannorixPagerSlidingTabStrip) rootView.findViewById(R.id.pagerSlidingTabs);
            // Keeps the same list reference that the adapter and the loop below use.
            categoryGroup.setSubCategories(subCategories);//将子分类数据集保存入专辑组外部类中
            //二级列表框标签列表数据配置
            //配置标签列表
            List<SingleLineMultiLineView.TagItem> tagList = new ArrayList<SingleLineMultiLineView.TagItem>();
            // Adds one tag per subcategory title in list order, so tag index i matches pager page
            // i.
            for (SubCategory item : categoryGroup.getSubCategories()) {
                tagList.add(new SingleLineMultiLineView.TagItem(item.getTitle()));
            }
            
            // Builds the adapter with autoPlay false. The current subId and selectedIndex are
            // passed to it as they are now.
            pagerAdapter = new CategoryPagerAdapter(tabStrip, this, 
            		category, subCategories, 
                    programClickListener, false,
                    currentSubCategoryId,getContext(),selectedIndex);
            
            
            listAdapter = new PodcastTagPopup(getActivity(), tagList,viewPager);
            
            //设置适配器
            viewPager.setPagerAdapter(pagerAdapter);
            /** 
             * 设置tabStrip的 viewPager 
             */
            tabStrip.setViewPager(viewPager);
            // Pages changed later by swiping are reported through AlbumPageChangeListener, which
            // holds this fragment.
            viewPager.setPageChangeListener(new AlbumPageChangeListener(this));
        }
        
        	//首次加载时选中当前分类对应的标签
            if (initialSelectionDone == false) {
            	// Only runs before the first selection. If the load failed and subCategories is
            	// still null, the loop is skipped.
            	if (subCategories != null && subCategories.size() > 0) {
            		for (int i = 0; i < subCategories.size(); i++) {
            			// Compares ids with ==. If the category's subcategory id is 12 and the
            			// list ids are [5,12,30], page 1 is selected. If more than one entry
            			// matches, the last one wins.
            			if (category.getSubcategoryId() == subCategories.get(i).getId()) {
            				tabStrip.setCurrentPage(i);
            			}
            		}
				}
                // Set even when nothing matched or the load failed, so a later reply never changes
                // the selected tab again.
                initialSelectionDone = true;
            }

    }
    /**
     * 点击响应函数
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.subSlideDown:
            	//显示二级筛选布局
            	listAdapter.showAt(actionBar);
                break;
            case R.id.subSlideUp:
            	//显示标签栏
            	tabsLayout.setVisibility(View.VISIBLE);
                
                break;
            default:
                break;
        }
    }
    
    Handler handler = new Handler();
    /** 监听子分类选中，更新选中的页面状态 */
    public final void onSubCategorySelected(int position) {
        // Stores the position itself as the filter id, so position 2 becomes "2".
        currentSubCategoryId = String.valueOf(position);//记录选中的筛选项
        emptyViewPager.showLoading();
        // Only pages the adapter creates after this call get the new subId. Cached pages keep the
        // one they were loaded with, apart from the page reloaded below.
        pagerAdapter.setSubId(currentSubCategoryId);//更新adapter中的subId
        // 加载数据的方法，添加当前加载的列表框
        new AlbumListLoader(ClassifyAlbumListFragment.this,
        		category, 
        		pagerAdapter.getListView(selectedIndex),currentSubCategoryId,
        		subCategories.get(selectedIndex), 
        		programClickListener, selectedIndex);
    }
    
    /** 专辑点击事件 */
    Program.OnProgramItemClickListener programClickListener = new AlbumItemClickListener(this);

    /**
     * 需要刷新时读取广告
     */
    @Override
    public void onResume() {
        super.onResume();
        // adShown is a static flag on AdActivity, so an ad shown anywhere in the app stops this
        // request. needsRefresh is true by default.
        if (!AdActivity.adShown && needsRefresh) {
        	//读取广告
            ApiConfigImpl.getClient().fetchAdInfo(getActivity(), AdInfo.Position.SINGLE_TABLE_SCREEN, DeviceInfo.getChannel(getActivity()),
                    new AdLoadCallback(this));
        }
    }
    @Override
    public void onPause() {
    	super.onPause();
    }

    public final void hideEmptyViewPager() {
        emptyViewPager.hideAll();
    }

    public final void resetEmptyViewPager() {
        // Lets touches pass through the overlay before showing its empty state.
        emptyViewPager.setTouchPassThrough();
        emptyViewPager.showEmptyState();
    }

    public final EmptyStateView getEmptyViewPager() {
        return emptyViewPager;
    }
    

	/**
	 * Caches one list view per position in listViews. instantiateItem reuses a cached view or
	 * creates one and starts an AlbumListLoader for it. destroyItem drops the entry, so a page
	 * that comes back later is created and loaded again.
	 */
	static final class CategoryPagerAdapter extends PagerAdapter {

		/**
		 * 分类列表图
		 */
		private Map<Integer, PullToRefreshListView> listViews = new HashMap<Integer, PullToRefreshListView>();
		/**
		 * Holds the last position given to instantiateItem or getPageTitle.
		 */
		private int position;	//分类
		private boolean dirty = false;
		private LannorixPagerSlidingTabStrip tabStrip;

		private List<SubCategory> subCategories;
		private Program.OnProgramItemClickListener itemClickListener;
		private Category category;private Boolean autoPlay;
		private String subId;
		private ViewGroup container;
		private ClassifyAlbumListFragment fragment;
		private int selectedIndex;
		private Context context; 
		/**
		 * 记录请求的subId
		 * @param tabStrip
		 * @param fragment
		 * @param category
		 * @param subCategories
		 * @param itemClickListener
		 * @param autoPlay
		 * @param subId
		 */
		public CategoryPagerAdapter(LannorixPagerSlidingTabStrip tabStrip,
				ClassifyAlbumListFragment fragment,
				Category category,
        		List<SubCategory> subCategories,
        		Program.OnProgramItemClickListener itemClickListener,
        		Boolean autoPlay,String subId,Context context,
        		int selectedIndex) {
            this.fragment = fragment;
            this.subCategories = subCategories;
            this.itemClickListener = itemClickListener;
            this.category = category;
            this.autoPlay = autoPlay;
            this.subId = subId;//备份id
            this.tabStrip = tabStrip;
            this.selectedIndex = selectedIndex;
            this.context = context;
        }
		public final void setSubId(String subId){
			this.subId = subId;//备份id，传递到新加载页面中
		}
		
		@Override
		public final Object instantiateItem(ViewGroup container, int position) {
			//记录当前分类
			this.position = position;

			PullToRefreshListView listView;
			// destroyItem removes entries, so a cached view is found only when a position is
			// instantiated again without being destroyed first.
			if (listViews.get(position) != null) {
				listView = listViews.get(position);
				AppLogger.logAll("instantiateItem listViews.get(position)");
			} else {
				// Loads the new list with the subId held at this moment and the subcategory at the
				// same index as the page.
				listView = new PullToRefreshListView(context);
				//加载该分类的列表内容
				new AlbumListLoader(this.fragment, 
	        			this.category, listView,this.subId,
	            		this.subCategories.get(position), 
	            		this.itemClickListener, position);
			}
			// Also re-puts a reused view; this has no effect, since the key already maps to it.
			listViews.put(position, listView);
			container.addView(listView);//加入到container中
			this.container = container;
			return listView;
		}

		//移除页面及对应的键值对
		@Override
		public final void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
			AppLogger.logAll("container.removeView((View) object);");
			// After removal, getListView returns null for this position until the page is
			// instantiated again.
			listViews.remove(position);
			AppLogger.logAll("listViews.remove(listViews.get(position));");
		}

		 @Override
	        public final boolean isViewFromObject(View view, Object object) {
	            return (view == object);
	        }

	        @Override
	        public final void unregisterDataSetObserver(DataSetObserver observer) {
	            // Ignores a null observer instead of handing it to the base class.
	            if (observer != null) {
	                super.unregisterDataSetObserver(observer);
	            }
	        }

	        @Override
	        public final CharSequence getPageTitle(int position) {
	            /** 监听每次分页时调用的方法，标识加载的分类 */
	            AppLogger.logAll("getPageTitle(int position)"+position);
	            // Tab strips call this for every tab as they draw, so the stored position follows
	            // title lookups as well as page creation.
	            this.position = position;
	            return subCategories.get(position).getTitle();
	        }

	        @Override
	        public final int getCount() {
	            // The page count follows the list given at construction, which is the same list
	            // the tags were built from.
	            return subCategories.size();
	        }

	        public final PullToRefreshListView getListView(int position) {
	            // Returns null for any position whose page is not currently instantiated.
	            return listViews.get(position);
	        }	

	}
	
}
