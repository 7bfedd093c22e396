package com.zenbefen.android.factory.compdlna;

public final class R {

	public static final class id {
		public static final int listView = 0x7f11041b;
	}

	public static final class layout {
		public static final int compdlna_list = 0x7f0400e4;
	}

	public static final class string {
		public static final int action_settings = 0x7f0a076f;
		public static final int app_name = 0x7f0a0036;
		public static final int hello_world = 0x7f0a084e;
	}

	public static final class dimen {
		public static final int activity_horizontal_margin = 0x7f0d001c;
		public static final int activity_vertical_margin = 0x7f0d006a;
	}
}
