package san.radialslider;

public final class R {
	private R() {
	}

	public static final class attr {
		public static final int arc_color=0x7f030031;
		public static final int arc_read_color=0x7f030032;
		public static final int background_padding=0x7f030043;
		public static final int curr_thumb_reading=0x7f0300b0;
		public static final int max=0x7f03019a;
		public static final int min=0x7f0301a4;
		public static final int stroke_width=0x7f030258;
		public static final int thumb_angle=0x7f030277;
		public static final int thumb_color=0x7f030278;
		public static final int thumb_image=0x7f030279;
		public static final int thumb_progress=0x7f03027a;
		public static final int thumb_radius=0x7f03027b;
		public static final int thumb_reading_text_size=0x7f03027c;
		public static final int thumb_text_color=0x7f03027d;

		private attr() {
		}
	}

	public static final class string {
		public static final int app_name=0x7f0f002d;

		private string() {
		}
	}

	public static final class styleable {
		
		 public static final int slider_attributes_arc_color=0;
		 
		 public static final int slider_attributes_arc_read_color=1;
		 
		 public static final int slider_attributes_background_padding=2;
		 
		 public static final int slider_attributes_curr_thumb_reading=3;
		 
		 public static final int slider_attributes_max=4;
		 
		 public static final int slider_attributes_min=5;
		 
		 public static final int slider_attributes_stroke_width=6;
		 
		 public static final int slider_attributes_thumb_angle=7;
		 
		 public static final int slider_attributes_thumb_color=8;
		 
		 public static final int slider_attributes_thumb_image=9;
		 
		 public static final int slider_attributes_thumb_progress=10;
		 
		 public static final int slider_attributes_thumb_radius=11;
		 
		 public static final int slider_attributes_thumb_reading_text_size=12;
		 
		 public static final int slider_attributes_thumb_text_color=13;
		 
		public static final int[] slider_attributes={
			0x7f030031, 0x7f030032, 0x7f030043, 0x7f0300b0,
			0x7f03019a, 0x7f0301a4, 0x7f030258, 0x7f030277,
			0x7f030278, 0x7f030279, 0x7f03027a, 0x7f03027b,
			0x7f03027c, 0x7f03027d
		};

		private styleable() {
		}
	}
}
