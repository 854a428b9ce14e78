/*
 * A single refresh callback that FragmentRegistry.refreshAll invokes on each registered fragment.
 */
package com.solvoza.jiangtan.business.refresh;

/**  
 * @Description Fragment可实现refresh()接口，在某事件发生时让所有Fragment被动更新
 * 可在FragmentRegistry中，通过多播分发刷新请求
 */
public interface Refreshable {

    void refresh();
}
