package cn.bingoogolapple.alertcontroller;

public final class R {
    public static final class anim {
        public static final int ac_action_sheet_enter = 2131034122;
        public static final int ac_action_sheet_exit = 2131034123;
        public static final int ac_alert_enter = 2131034124;
        public static final int ac_alert_exit = 2131034125;
        public static final int ac_alpha_enter = 2131034126;
        public static final int ac_alpha_exit = 2131034127;
    }

    public static final class color {
        public static final int ac_action_sheet_message = 2131492869;
        public static final int ac_action_sheet_title = 2131492870;
        public static final int ac_alert_message = 2131492871;
        public static final int ac_alert_title = 2131492872;
        public static final int ac_bg_content = 2131492873;
        public static final int ac_bg_translucent = 2131492874;
        public static final int ac_item_bg_pressed = 2131492875;
        public static final int ac_item_text_default = 2131492876;
        public static final int ac_item_text_destructive = 2131492877;
    }

    public static final class dimen {
        public static final int ac_action_sheet_text_size_message = 2131230807;
        public static final int ac_action_sheet_text_size_title = 2131230808;
        public static final int ac_alert_text_size_message = 2131230809;
        public static final int ac_alert_text_size_title = 2131230810;
        public static final int ac_gap = 2131230811;
        public static final int ac_item_text_size = 2131230812;
        public static final int ac_line_height = 2131230813;
        public static final int ac_radius = 2131230814;
    }

    public static final class drawable {
        public static final int ac_selector_bottom = 2130837587;
        public static final int ac_selector_cancel = 2130837588;
        public static final int ac_selector_center = 2130837589;
        public static final int ac_selector_top = 2130837590;
        public static final int ac_shape_bg = 2130837591;
    }

    public static final class id {
        public static final int actionSheetView = 2131558530;
        public static final int alertView = 2131558529;
        public static final int fl_alert_controller_root = 2131558528;
    }

    public static final class integer {
        public static final int ac_animation_duration = 2131427331;
    }

    public static final class layout {
        public static final int ac_alert_controller = 2130968603;
    }

    public static final class style {
        public static final int BGAAlertController = 2131296427;
        public static final int BGAWindow = 2131296428;
    }
}
