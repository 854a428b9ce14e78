/*
 * Orders albums for the download list. An album with id -123 goes first, then albums with
 * undownloaded tracks with the newest last download first, and then the rest, which compare as
 * equal to each other.
 */
package com.solvoza.jiangtan.adapters;

import com.lannorix.lib.api2.image.FormatUtils;
import com.lannorix.lib.api2.model.Album;

import java.util.Comparator;

final class AlbumComparator implements Comparator<Object> {
    final AlbumDownloadAdapter adapter;

    AlbumComparator(AlbumDownloadAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final int compare(Object lhs, Object rhs) {
        // Stays 1 when lhs is null, so null albums sort after non-null ones; a non-null lhs
        // against a null rhs gives -1.
        int ret = 1;
        Album album0 = (Album) lhs;
        Album album1 = (Album) rhs;
        if (null != album0) {
            if (null == album1) {
                return -1;
            } else if (album0.getId() == -123) {
                return -1;
            } else if (album1.getId() == -123) {
                return 1;
            } else {
                // Example: both albums have pending tracks, lhs last downloaded at 1000 ms and rhs
                // at 5000 ms. 5000-1000 gives signum 1, so rhs sorts first.
                if (album0.getUndownloadCount() > 0
                    && album1.getUndownloadCount() > 0) {
                    // newest download first; signum avoids truncating the long difference
                    ret = Long.signum(FormatUtils.parseTimeMillis(album1
                            .getLastDownloadAt())
                            - FormatUtils.parseTimeMillis(album0
                                    .getLastDownloadAt()));
                } else if (album0.getUndownloadCount() > 0) {
                    return -1;
                } else if (album0.getUndownloadCount() <= 0) {
                    return album1.getUndownloadCount() > 0 ? 1 : 0;
                }
            }
        }
        return ret;
    }

}
