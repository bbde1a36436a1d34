package com.alrovo.library;

public final class R {
    public static final class attr {
        public static final int isStickNav = 2130772760;
        public static final int layoutManager = 2130772711;
        public static final int reverseLayout = 2130772713;
        public static final int spanCount = 2130772712;
        public static final int stackFromEnd = 2130772714;
        public static final int stickOffset = 2130772761;

        private attr() {
        }
    }

    public static final class dimen {
        public static final int item_touch_helper_max_drag_scroll_per_frame = 2131362091;

        private dimen() {
        }
    }

    public static final class id {
        public static final int id_stickynavlayout_indicator = 2131689494;
        public static final int id_stickynavlayout_innerscrollview = 2131689495;
        public static final int id_stickynavlayout_topview = 2131689496;
        public static final int id_stickynavlayout_viewpager = 2131689497;
        public static final int item_touch_helper_previous_elevation = 2131689498;

        private id() {
        }
    }

    public static final class string {
        public static final int app_name = 2131231494;

        private string() {
        }
    }

    public static final class styleable {
        public static final int RecyclerView_android_descendantFocusability = 1;
        public static final int RecyclerView_android_orientation = 0;
        public static final int RecyclerView_fastScrollEnabled = 6;
        public static final int RecyclerView_fastScrollHorizontalThumbDrawable = 9;
        public static final int RecyclerView_fastScrollHorizontalTrackDrawable = 10;
        public static final int RecyclerView_fastScrollVerticalThumbDrawable = 7;
        public static final int RecyclerView_fastScrollVerticalTrackDrawable = 8;
        public static final int RecyclerView_layoutManager = 2;
        public static final int RecyclerView_reverseLayout = 4;
        public static final int RecyclerView_spanCount = 3;
        public static final int RecyclerView_stackFromEnd = 5;
        public static final int StickNavLayout_isStickNav = 0;
        public static final int StickNavLayout_stickOffset = 1;
        public static final int[] RecyclerView = {android.R.attr.orientation, android.R.attr.descendantFocusability, R.attr.layoutManager, R.attr.spanCount, R.attr.reverseLayout, R.attr.stackFromEnd, 2130772715, 2130772716, 2130772717, 2130772718, 2130772719};
        public static final int[] StickNavLayout = {R.attr.isStickNav, R.attr.stickOffset};

        private styleable() {
        }
    }

    private R() {
    }
}
