/*
 * Describes one live stream of a spot: page and play addresses, a push stream, a title, a cover
 * ImageData and a PlayStream with one play address per format. Fields are null until set and are
 * returned exactly as stored.
 */
package com.zenbefen.android.factory.bean;

public class SpotLiveInfo {
    private String url;
    private String playUrl;
    private String push_stream;
    private String title;
    private ImageData indexPic;
    /**
     * May be null even when playUrl is set; the two are separate fields, and nothing here links
     * them.
     */
    private SpotLiveInfo.PlayStream play_stream;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getPlayUrl() {
        return playUrl;
    }

    public void setPlayUrl(String playUrl) {
        this.playUrl = playUrl;
    }

    public String getPush_stream() {
        return push_stream;
    }

    public void setPush_stream(String push_stream) {
        this.push_stream = push_stream;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public ImageData getIndexPic() {
        return indexPic;
    }

    public void setIndexPic(ImageData indexPic) {
        this.indexPic = indexPic;
    }

    public SpotLiveInfo.PlayStream getPlay_stream() {
        return play_stream;
    }

    public void setPlay_stream(SpotLiveInfo.PlayStream play_stream) {
        this.play_stream = play_stream;
    }

    /**
     * Holds one play address for each streaming format: HLS, RTMP and FLV. Any of them can be null
     * on its own, so a player choosing a format must check the one it wants.
     */
    public static class PlayStream {
        private String hls;
        private String rtmp;
        private String flv;

        public String getHls() {
            return hls;
        }

        public void setHls(String hls) {
            this.hls = hls;
        }

        public String getRtmp() {
            return rtmp;
        }

        public void setRtmp(String rtmp) {
            this.rtmp = rtmp;
        }

        public String getFlv() {
            return flv;
        }

        public void setFlv(String flv) {
            this.flv = flv;
        }
    }
}
