package cn.brabezo.library;

public final class R {
	public static final class attr {
		public static final int heightOccupy = 0x7f01013f;
		public static final int indexTextColor = 0x7f010140;
		public static final int selectIndexTextColor = 0x7f010141;
		public static final int selectIndexBgColor = 0x7f010142;
		public static final int indexTextSizeScale = 0x7f010143;
		public static final int tipTextColor = 0x7f010144;
		public static final int tipBg = 0x7f010145;
	}
	public static final class string {
		public static final int app_name = 0x7f09001c;
	}
	public static final class styleable {
		public static final int[] IndexView = {
			0x7f01013f, 0x7f010140, 0x7f010141, 0x7f010142,
			0x7f010143, 0x7f010144, 0x7f010145
		};
		public static final int IndexView_heightOccupy = 0;
		public static final int IndexView_indexTextColor = 1;
		public static final int IndexView_selectIndexTextColor = 2;
		public static final int IndexView_selectIndexBgColor = 3;
		public static final int IndexView_indexTextSizeScale = 4;
		public static final int IndexView_tipTextColor = 5;
		public static final int IndexView_tipBg = 6;
	}
}
