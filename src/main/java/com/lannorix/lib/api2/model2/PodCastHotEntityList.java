/*
 * Pairs one Content with one PodCast; it holds no list, only these two references with getters and
 * setters.
 */
package com.lannorix.lib.api2.model2;

public class PodCastHotEntityList {
    private Content content;
    private PodCast podCast;

    public Content getContent() {
        return content;
    }

    public void setContent(Content content) {
        this.content = content;
    }

    public PodCast getPodCast() {
        return podCast;
    }

    public void setPodCast(PodCast podCast) {
        this.podCast = podCast;
    }
}
