/*
 * Downloads one track into a temporary file beside the final file, resuming from the temp file's
 * length with a Range request, and renames it to the final file on success. doInBackground runs
 * download, which wraps doDownload and turns any exception into the error field and a -1 result.
 * doDownload checks the network, follows non-2xx responses through Location headers and checks
 * free space. copyStream then writes the body through ProgressFile, which publishes byte counts at
 * most about twice a second. onProgressUpdate turns those counts into percent and speed, and
 * onPostExecute picks paused, done or failed. The paused flag, set by stop or onCancelled, ends
 * the copy loop early.
 */
package com.solvoza.jiangtan.common.downloadmgr;

import android.accounts.NetworkErrorException;
import android.util.Log;
import android.widget.Toast;

import com.lannorix.lib.api2.image.BackgroundTask;
import com.lannorix.lib.api2.image.FormatUtils;
import com.lannorix.lib.api2.image.HttpClient;
import com.lannorix.lib.api2.model.Album;
import com.lannorix.lib.api2.model.Track;
import com.solvoza.jiangtan.LannoRixApplication;
import com.solvoza.jiangtan.business.storage.AppSettings;
import com.solvoza.jiangtan.common.downloadmgr.error.StorageFullException;
import com.solvoza.jiangtan.common.downloadmgr.error.UnknownDownloadException;
import com.solvoza.jiangtan.common.downloadmgr.network.NetworkChecker;
import com.solvoza.jiangtan.common.downloadmgr.network.StorageUtil;
import com.solvoza.lib.util.StorageUtils;
import com.solvoza.lib.util.TrackFiles;
import com.tencent.utils.HttpUtils;

import de.greenrobot.event.EventBus;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.io.Serializable;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpHead;

public class DownloadTask extends BackgroundTask implements Serializable {
    private Album album;
    private Track track;
    public enum Status {
        INIT(0), WAITING(2), // wait for run
        DOWNING(3), PAUSE(4), DONE(5), FAILED(-1), ;
        int code;

        Status(int code) {
            this.code = code;
        }

        /**
         * Maps stored codes back to statuses. Both 1 and 2 give WAITING, as does any unknown code,
         * so a bad value never yields null.
         */
        public static Status fromCode(int code) {
            switch (code) {
            case 0:
                return INIT;
            case 1:
                return WAITING;
            case 2:
                return WAITING;
            case 3:
                return DOWNING;
            case 4:
                return PAUSE;
            case 5:
                return DONE;
            case -1:
                return FAILED;
            default:
                return WAITING;
            }
        }

    }

    /**
     * New tasks start WAITING; onPreExecute sets it again when the task actually runs.
     */
    private Status status = Status.WAITING;

    private final int maxRetries = 5;
    private File tempFile;

    /**
     * Whole percent of the full file, counting bytes kept from earlier runs.
     */
    private long progress; // progress percent
    private long startTime;
    /**
     * Bytes per millisecond over this run only, computed from downloadedBytes and the time since
     * onPreExecute.
     */
    private long speed; // download speed
    private File outputFile;
    private DownloadCallback listener;
    
    private HttpClient connection;
    private HttpGet request;
    private HttpResponse response;
    private RandomAccessFile file;
    /**
     * Set by download when doDownload throws and left null on success; onPostExecute uses it to
     * choose the outcome.
     */
    private Throwable error = null;
    /**
     * Counts only bytes written in this run, as last reported by ProgressFile; getDownloadedSize
     * adds resumeOffset to give the file total.
     */
    private long downloadedBytes; // bytes that have been download
    private long totalSize; // total size
    /**
     * Lets the listener hear only about rises in percent, not about every report.
     */
    private long lastProgress; // last progress percent
    private long elapsedTime;

    /**
     * copyStream checks this before each read, so setting it ends the copy after the current
     * buffer.
     */
    private boolean paused = false;
    /**
     * Length of the partial temp file when a Range request resumes it; it stays 0 for a fresh
     * download.
     */
    private long resumeOffset; // file resume position
    private String url;

    /**
     * Copies the album id and title onto the track when both are given. It then takes the final
     * file from TrackFiles and places the "dtmp" temp file in the same directory, so the renameTo
     * in onPostExecute stays within one directory. track is read without a null check, so it must
     * not be null.
     */
    public DownloadTask(Track track, Album album, DownloadCallback listener) {
        this.album = album;
        this.track = track;
        if (track != null && album != null) {
            track.setAlbumId(album.getId());
            track.setAlbumTitle(album.getTitle());
        }
        File output = TrackFiles.getDownloadFile(track);
        // url starts as getTrackUrl32kbits and may be replaced by a Location header while
        // doDownload follows redirects.
        url = track.getTrackUrl32kbits();
        this.listener = listener;
        String tempUrl = TrackFiles.getFileName(track, "dtmp");
        this.outputFile = output;
        this.tempFile = new File(outputFile.getParentFile(), tempUrl);
    }

    public final Album getAlbum() {
        return album;
    }

    public final Track getTrack() {
        return track;
    }

    public final Status getStatus() {
        return status;
    }

    public final void setStatus(Status status) {
        this.status = status;
    }

    public final boolean isPaused() {
        return paused;
    }

    public final long getProgress() {
        return progress;
    }

    public final long getDownloadedSize() {
        return downloadedBytes + resumeOffset;
    }

    public final long getTotalSize() {
        return totalSize;
    }

    public final void setTotalSize(long totalSize) {
        this.totalSize = totalSize;
    }

    public final void setResumeOffset(long resumeOffset) {
        this.resumeOffset = resumeOffset;
    }

    public final long getSpeed() {
        return speed;
    }

    public final DownloadCallback getListener() {
        return listener;
    }

    @Override
    protected final void onPreExecute() {
        Log.d("DownloadTask", "download task :  on prepear  execute the task..");
        // startTime is the base for the speed figure in onProgressUpdate.
        startTime = System.currentTimeMillis();
        status = Status.WAITING;
    }

    private Long download() {
        // -1 is the failure marker onPostExecute checks; it survives whenever doDownload throws.
        Long result = -1L;
        Log.d("DownloadTask", "task doing the task is :" + track);
        try {
            status = Status.DOWNING;
            result = doDownload();
        } catch (final android.accounts.NetworkErrorException e) {
            error = e;
        } catch (final UnknownDownloadException e) {
            error = e;
        } catch (final StorageFullException e) {
            error = e;
        } catch (final IOException e) {
            error = e;
        } catch (final IllegalStateException e) {
            error = e;
        } catch (final Exception e) {
            error = e;
        } finally {
            // copyStream releases and nulls connection itself, so this only catches a connection
            // left open when the run stopped before copying, such as on an error status or too
            // little storage.
            if (connection != null) {
                connection.release();
            }

            if (error != null) {

                error.printStackTrace();
            }

        }

        return result;
    }

    @Override
    protected final Object doInBackground(final Object[] params) {
        return download();
    }

    @Override
    protected final void onProgressUpdate(final Object[] values) {
        // A two-element report comes once from doDownload and carries the full size before copying
        // starts. One-element reports come from ProgressFile and carry the bytes written in this
        // run.
        this.status = Status.DOWNING;
        Integer[] args = (Integer[]) values;
        if (args.length > 1) {
            totalSize = args[1];
            // A size of -1 marks failure. The status becomes FAILED and the task is posted to
            // EventBus. A toast is shown when the network type is not 0, and the listener gets
            // onError only if error is set.
            if (totalSize == -1) {
                this.status = Status.FAILED;
                EventBus.getDefault().post(this);
                if(LannoRixApplication.getInstance().getNetworkType()!= 0){
                    
                    Toast.makeText(LannoRixApplication.getInstance().getApplicationContext(), track.getTitle()+"下载失败", Toast.LENGTH_SHORT).show();
                }
                if (listener != null && error != null) {
                    Log.v("DownloadTask", "onProgressUpdate result == -1 Download failed." + error.getMessage());
                    
                    listener.onError(this, error);
                }
            }
        } else {
            elapsedTime = System.currentTimeMillis() - startTime;
            downloadedBytes = args[0];
            // Example: resumeOffset 400000, downloadedBytes 100000 and totalSize 1000000 give
            // 500000 * 100 / 1000000 = 50 percent.
            progress = (downloadedBytes + resumeOffset) * 100 / totalSize;
            if (elapsedTime > 0) {
                // Integer division gives bytes per millisecond; 100000 bytes in 2000 ms gives 50.
                speed = downloadedBytes / elapsedTime;
            }
            if (progress > lastProgress) {
                if (listener != null) {
                    listener.onProgress(this);
                }
            }
            lastProgress = progress;
        }
    }

    @Override
    protected final void onPostExecute(final Object object) {
        Long result = (Long) object;
        // Pause wins over any result. A stopped task ends in PAUSE and calls onPause even when
        // error is set, and its temp file stays for a later resume.
        if (paused) {

            if (error != null) {
                Log.v("DownloadTask", "Download failed." + error.getMessage());

            }

            if (listener != null) {

                listener.onPause();

            }
            status = Status.PAUSE;
        } else if (result != -1 && error == null) {
            // The temp file becomes the final file only here; failed or paused runs leave it in
            // place for resuming.
            tempFile.renameTo(outputFile);
            status = Status.DONE;
            if (listener != null) {
                listener.onComplete(this);
            }
        } else {
            String message = error != null ? error.getMessage() : null;
            Log.v("DownloadTask", "Download failed." + message);
            if (listener != null) {
                Log.v("DownloadTask", "onPostExecute result == -1 Download failed." + message);
                listener.onError(this, error);
            }
            status = Status.FAILED;
            // Failure is also posted to EventBus, so subscribers other than the listener learn of
            // it.
            EventBus.getDefault().post(this);
        }
    }

    @Override
    public final void onCancelled() {
        super.onCancelled();
        // Cancelling also marks the task paused, so the copy loop stops and onPostExecute's pause
        // branch is not needed to keep the temp file.
        paused = true;
        status = Status.PAUSE;
    }

    /**
     * Stops a running download: copyStream sees the flag before its next read, and the task is
     * cancelled so onCancelled follows instead of onPostExecute.
     */
    public final void stop() {
        paused = true;
        cancel();
    }

    private long doDownload() throws NetworkErrorException, IOException, UnknownDownloadException, StorageFullException, HttpUtils.HttpStatusException {
        Log.v("DownloadTask", "totalSize: " + totalSize);
        Log.d("DownloadTask", "download url: " + url);

        // Fails before any request when NetworkChecker reports no network; download stores this
        // exception as the error.
        if (!NetworkChecker.isAvailable(LannoRixApplication.getInstance())) {
            Log.v("DownloadTask", "网络不可用。: ");
            throw new android.accounts.NetworkErrorException("网络不可用。");
        }

        int statusCode = 0;
        int redirects = 0;

        // Each pass makes a fresh HttpClient. A non-2xx status loops again with the url taken from
        // any Location header, up to maxRetries passes.
        do {
            connection = HttpClient.create("DownloadTask");

            if (FormatUtils.isBlank(url)) {
                return -1L;
            }

            request = new HttpGet(url);

            if (outputFile.exists()) {
                Log.v("DownloadTask", "Output file already exists. Skipping download.");
                // A final file with the expected length counts as done and returns 0. A final file
                // with any other length is deleted and downloaded again.
                if (totalSize == outputFile.length()) {
                    return 0L;
                } else {
                    outputFile.delete();
                }
            }

            if (tempFile.exists()) {
                // A HEAD request fetches the full length so the temp file can be compared with it.
                // The entity's content length is used when present, otherwise the Content-Length
                // header.
                HttpHead head = new HttpHead(url);
                HttpResponse headResponse = connection.execute(head);
                if (headResponse != null && headResponse.getEntity() != null) {
                    totalSize = headResponse.getEntity().getContentLength();
                } else {
                    Header[] headers = headResponse.getHeaders("Content-Length");
                    if (headers.length > 0) {

                        totalSize = Long.valueOf(headers[0].getValue());
                    }
                }

                long bytes = tempFile.length();
                Log.d("DownloadTask", "bytes=" + bytes + " -  " + "fileFullSize== " + totalSize);
                // If the temp file equals the full size, the method returns 0 and onPostExecute
                // renames it. If the temp file is larger, it is deleted and fetched from the start
                // without a Range header.
                if (totalSize == bytes) {

                    return 0L;
                } else if (totalSize < bytes) {
                    tempFile.delete();
                }

                if (totalSize > bytes) {
                    // Example: with 400000 of 1000000 bytes in the temp file, this sends
                    // "bytes=400000-" and sets resumeOffset to 400000, so the response carries the
                    // remaining 600000.
                    request.addHeader("Range", "bytes=" + (bytes) + "-");
                    resumeOffset = tempFile.length();
                }
                Log.v("DownloadTask", "File is not complete, download now.");
                Log.v("DownloadTask", "Temp File length:" + tempFile.length() + " totalSize:" + totalSize);
            }


            response = connection.execute(request);

            // Used only when no size is known yet and the response succeeded.
            if (totalSize <= 0 && isSuccessCode(response.getStatusLine().getStatusCode())) {

                totalSize = response.getEntity().getContentLength();

            }
            statusCode = response.getStatusLine().getStatusCode();

            Log.v("DownloadTask", "Output  statusCode ." + statusCode + " " + "response.getStatusLine()" + response.getStatusLine());

            Log.v("DownloadTask", "Output  statusCode " + " response.getEntity().getContentLength:: ." + totalSize);
            if (!isSuccessCode(statusCode)) {
                // Every non-2xx response counts toward maxRetries, whether or not it names a new
                // location. Five 302 responses in a row make redirects 5 and throw
                // HttpStatusException on the fifth.
                redirects++;
                Header[] headers = response.getAllHeaders();
                for (Header header : headers) {

                    Log.v("DownloadTask", "Output  header ." + header.getName() + "  : " + header.getValue());
                    if ("Location".equalsIgnoreCase(header.getName())) {
                        url = header.getValue();
                    }
                }
                if (url != null) {

                    connection.release();
                    request.abort();
                }
                if (redirects >= maxRetries) {

                    throw new HttpUtils.HttpStatusException("status: " + statusCode);
                }
            }
        } while (!isSuccessCode(statusCode) && redirects < maxRetries);


        // -1 is the content length reported when the size is unknown; in that case the method
        // stops here before any file is opened.
        if (totalSize == -1) {
            throw new IOException("Unknown content length");
        }
        Log.i("DownloadTask", "storage:" + StorageUtil.getAvailableStorageSize() + " totalSize:" + totalSize);
        int availableSize = 0;
        // Free space is checked on the secondary storage path when external storage is enabled and
        // present, and on the external storage root otherwise. Having less space than totalSize
        // (cast to int) throws StorageFullException.
        if (AppSettings.getInstance().isExternalStorageEnabled() && AppSettings.hasExternalStorage()) {
            String externalStoragePath = AppSettings.getInstance().getSecondaryStoragePath();
            if (StorageUtils.getAvailableBytes(new File(externalStoragePath).getAbsoluteFile()) < (int) totalSize) {

                availableSize = 0;
            } else {

                availableSize = 1;
            }

        } else {
            if (StorageUtils.getAvailableBytes(new File(AppSettings.getExternalStorageRoot()).getAbsoluteFile()) < (int) totalSize) {

                availableSize = 0;
            } else {

                availableSize = 1;
            }
        }
        if (availableSize == 0) {
            throw new StorageFullException("SD卡没有足够空间。");
        }

        // Opening in "rw" mode keeps the bytes already in the temp file, so copyStream can append
        // after them.
        file = new ProgressFile(tempFile, "rw");
        // This two-element report gives onProgressUpdate the full size before the first byte count
        // arrives.
        publishProgress(new Integer[]{0, (int) totalSize});
        int count = copyStream(response.getEntity().getContent(), file);
        // Example: resumeOffset 400000 plus count 600000 equals totalSize 1000000, so the check
        // passes. A paused run skips the check because it stops short on purpose.
        if (resumeOffset + count != totalSize && totalSize != -1 && !paused) {
            throw new IOException("Download incomplete: " + count + " != " + (totalSize - resumeOffset));
        }

        Log.v("DownloadTask", "Download completed successfully.");

        return (long) count;
    }

    private static boolean isSuccessCode(final int statusCode) {
        // Any 2xx code passes: 200 and 206 divide to 2, while 302 gives 3.
        return statusCode / 100 == 2;
    }

    private final class ProgressFile extends RandomAccessFile {
        /**
         * Counts only the bytes written through this object, so it restarts at 0 for each run
         * regardless of resumeOffset.
         */
        private int count = 0;
        long lastWriteTime = System.currentTimeMillis();

        public ProgressFile(final File file, final String mode) throws FileNotFoundException {
            super(file, mode);
        }

        @Override
        public final void write(final byte[] buffer, final int offset, final int count) throws IOException {
            super.write(buffer, offset, count);
            this.count += count;
            long now = System.currentTimeMillis();
            //限制更新进度消息
            if ((now - lastWriteTime) > 500) {
                // A single-element array marks a byte-count report, as opposed to the size report,
                // in onProgressUpdate.
                publishProgress(new Integer[]{this.count});
                lastWriteTime = now;
            }
        }
    }

    private int copyStream(final InputStream input, final RandomAccessFile out) throws IOException, NetworkErrorException {
        // Returns -1 when either stream is missing; otherwise it returns the bytes copied in this
        // run.
        int count = -1;
        if (input != null && out != null) {
            count = 0;
            byte[] buffer = new byte[8192];
            BufferedInputStream is = new BufferedInputStream(input, 8192);

            int bytesRead = 0;
            long noDataStartTime = -1L;
            try {
                // Seeking to the end makes new bytes land after what the temp file already holds,
                // which matches the Range offset sent in doDownload.
                out.seek(out.length());
                while (!paused && (bytesRead = is.read(buffer, 0, 8192)) != -1) {
                    out.write(buffer, 0, bytesRead);
                    count += bytesRead;
                    // The network is checked after every buffer, so losing it mid-copy ends the
                    // run with NetworkErrorException.
                    if (!NetworkChecker.isAvailable(LannoRixApplication.getInstance())) {

                        Log.v("DownloadTask", "网络不可用。");
                        throw new android.accounts.NetworkErrorException("网络不可用。");
                    }
                    //网络连接是否正常
                    if (bytesRead == 0) {
                        // noDataStartTime of -1 means no zero-length read is pending. The first
                        // zero-length read records the time, and any read that returns data resets
                        // it.
                        if (noDataStartTime > 0) {
                            long now = System.currentTimeMillis();
                            long noDataInterval = now - noDataStartTime;
                            //如果30秒没有读取数据,请求超时。
                            if (noDataInterval > (30 * 1000)) {

                                Log.v("DownloadTask", "网络连接超时。");
                                throw new org.apache.http.conn.ConnectTimeoutException("网络连接超时。");
                            }
                        } else {
                            noDataStartTime = System.currentTimeMillis();
                        }

                    } else {

                        noDataStartTime = -1L;
                    }
                }
            } finally {
                // Releases and nulls the connection so download's finally does not release it
                // again. It also closes the file and both streams whether the loop ended normally,
                // by pause or by exception.
                connection.release();
                connection = null;
                out.close();
                is.close();
                input.close();
            }

            Log.d("DownloadTask", " copy  count count  = 。 " + count);
        } else {
            count = -1;
        }
        return count;
    }

    @Override
	public boolean equals(Object obj) {
        // Two tasks are equal when their tracks share an id. A task without a track equals
        // nothing, not even itself.
        if (obj != null && obj instanceof DownloadTask) {
            DownloadTask task = (DownloadTask) obj;
            if (task.track == null || track == null) {
                return false;
            }
            if (task.track.getId() == track.getId()) {
                return true;
            } else {
                return false;
            }
        }
        return false;
    }

    /**
     * 验证结果是否属于该TASK
     *
     * @param obj obj
     * @return 是否属于该任务
     */
    public final boolean postResult(Object obj) {
        if (!(obj instanceof Track)) {
            return false;
        }
        Track track = (Track) obj;
        // A task whose track id is 0 or below never claims a result.
        return this.track != null && this.track.getId() > 0 && this.track.getId() == track.getId();
    }


 
}
