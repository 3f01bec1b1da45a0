package android.support.transition;

public final class R {

    public static final class id {
        public static final int action_container = 2131296271;
        public static final int action_divider = 2131296275;
        public static final int action_image = 2131296279;
        public static final int action_text = 2131296289;
        public static final int actions = 2131296290;
        public static final int async = 2131296311;
        public static final int blocking = 2131296326;
        public static final int chronometer = 2131296370;
        public static final int forever = 2131296483;
        public static final int ghost_view = 2131296488;
        public static final int icon = 2131296497;
        public static final int icon_group = 2131296498;
        public static final int info = 2131296508;
        public static final int italic = 2131296511;
        public static final int line1 = 2131296550;
        public static final int line3 = 2131296551;
        public static final int normal = 2131296620;
        public static final int notification_background = 2131296622;
        public static final int notification_main_column = 2131296623;
        public static final int notification_main_column_container = 2131296624;
        public static final int parent_matrix = 2131296646;
        public static final int right_icon = 2131296688;
        public static final int right_side = 2131296689;
        public static final int save_image_matrix = 2131296693;
        public static final int save_non_transition_alpha;
        public static final int save_scale_type = 2131296695;
        public static final int tag_transition_group = 2131296776;
        public static final int text = 2131296779;
        public static final int text2 = 2131296780;
        public static final int time = 2131296802;
        public static final int title = 2131296805;
        public static final int transition_current_scene;
        public static final int transition_layout_save;
        public static final int transition_position = 2131296819;
        public static final int transition_scene_layoutid_cache = 2131296820;
        public static final int transition_transform = 2131296821;

        static {
            save_non_transition_alpha = 2131296694;
            transition_current_scene = 2131296817;
            transition_layout_save = 2131296818;
        }
    }
}
