/*
 * Describes one goods item with string fields and a nested IndexPic that holds the picture's
 * parts. IndexPic turns those parts into one address, and through getPicData into an ImageData
 * with that address and the stored size, so display code can treat it like other images.
 */
package com.zenbefen.android.factory.bean;

/**
 * One goods of the gold mall: its points cost, an optional cash price and the market price, and
 * its picture (indexpic, the content back end's host/dir/filepath/filename object).
 */
public class GoodsInfoBean {
    private String id;
    private String title;
    /**
     * cost, price and market_price are kept as text, and no arithmetic or comparison happens here.
     */
    private String cost;
    private String price;
    private String market_price;
    private IndexPic indexpic;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCost() {
        return cost;
    }

    public void setCost(String cost) {
        this.cost = cost;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getMarket_price() {
        return market_price;
    }

    public void setMarket_price(String market_price) {
        this.market_price = market_price;
    }

    public IndexPic getIndexpic() {
        return indexpic;
    }

    public void setIndexpic(IndexPic indexpic) {
        this.indexpic = indexpic;
    }

    /** The picture as the back end gives it; its address is host + dir + filepath + filename. */
    public static class IndexPic {
        /**
         * Each part starts as an empty string, and its setter turns null into one, so the joined
         * address never contains the text "null"; a missing part simply drops out.
         */
        private String host = "";
        private String dir = "";
        private String filepath = "";
        private String filename = "";
        /**
         * Width and height stay 0 when never set, and getPicData passes them on unchanged.
         */
        private int imgwidth;
        private int imgheight;

        public void setHost(String host) {
            this.host = host == null ? "" : host;
        }

        public void setDir(String dir) {
            this.dir = dir == null ? "" : dir;
        }

        public void setFilepath(String filepath) {
            this.filepath = filepath == null ? "" : filepath;
        }

        public void setFilename(String filename) {
            this.filename = filename == null ? "" : filename;
        }

        public void setImgwidth(int imgwidth) {
            this.imgwidth = imgwidth;
        }

        public void setImgheight(int imgheight) {
            this.imgheight = imgheight;
        }

        /**
         * No separators are added, so the parts must already carry their slashes. For example,
         * "h/", "d/", "" and "a.jpg" give "h/d/a.jpg", and all parts empty give an empty string.
         */
        public String getPicDir() {
            return host + dir + filepath + filename;
        }

        /**
         * Builds a new ImageData on each call, so changes to the returned object do not flow back
         * into this IndexPic.
         */
        public ImageData getPicData() {
            ImageData data = new ImageData();
            data.setUrl(getPicDir());
            data.setWidth(imgwidth);
            data.setHeight(imgheight);
            return data;
        }
    }
}
