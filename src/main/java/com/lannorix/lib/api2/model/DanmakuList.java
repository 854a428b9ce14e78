/*
 * Wraps a Danmaku list stored in a field named barrages but accessed as danmakus.
 */
package com.lannorix.lib.api2.model;

import java.util.List;

public class DanmakuList {
    private List<Danmaku> barrages;

    public List<Danmaku> getDanmakus() {
        return barrages;
    }

    public void setDanmakus(List<Danmaku> barrages) {
        this.barrages = barrages;
    }

}
