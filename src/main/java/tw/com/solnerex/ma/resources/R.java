package tw.com.solnerex.ma.resources;

public final class R {

	private R() {}

	public static final class drawable {

		private drawable() {}
		public static final int game_notification_icon = 0x7f0800f0;
	}

}
