/*
 * Defines named int constants, all inside the nested Ids class, so other code can refer to them by
 * name instead of by raw number. Ids holds 603 public static final int fields. Read in declaration
 * order, their values start at 2131296256 and rise by exactly one per field, ending at 2131296858.
 * 425 of them are set in their declarations and so are compile-time constants. The other 178 are
 * declared blank and get their values in Ids' static initializer, which fills the gaps in the same
 * ascending run. There are no methods, and no field changes after Ids is initialized, so the only
 * ordering that matters is that the static block runs before a blank field is read.
 */
package com.evdator.android;

/**
 * Declared final and given no fields or methods of its own, so it only encloses Ids. No
 * constructor is written, so Java supplies a public no-argument one, but an instance holds no
 * state. Every member of Ids is reached statically as Resources2.Ids.name.
 */
public final class Resources2 {

    /**
     * Static nested and final, so it needs no Resources2 instance and cannot be extended. Java
     * initializes Ids, and runs its static block, on the first read of one of its blank fields
     * such as addGalleryLayout. Reading a field set in its declaration, such as ALT, does not
     * trigger initialization, because the compiler copies that constant's number into the reading
     * code.
     */
    public static final class Ids {
        /**
         * First and smallest value in the run. Each following declaration is one higher: ALT
         * 2131296256, CTRL 2131296257, FUNCTION 2131296258, and so on up to SYM at 2131296261. The
         * run continues without a gap to wrap_reverse at 2131296858, 602 steps later. That largest
         * value is 16186789 below Integer.MAX_VALUE, so every value is positive and none wrapped
         * around.
         */
        public static final int ALT = 2131296256;
        public static final int CTRL = 2131296257;
        public static final int FUNCTION = 2131296258;
        public static final int META = 2131296259;
        public static final int SHIFT = 2131296260;
        public static final int SYM = 2131296261;
        /**
         * The upper-case names end at SYM and the lower-case names begin here, but the values
         * ignore this split and keep counting: action0 takes 2131296262, right after SYM's
         * 2131296261.
         */
        public static final int action0 = 2131296262;
        public static final int actionLayout = 2131296263;
        public static final int action_bar = 2131296264;
        public static final int action_bar_activity_content = 2131296265;
        public static final int action_bar_container = 2131296266;
        public static final int action_bar_root = 2131296267;
        public static final int action_bar_spinner = 2131296268;
        public static final int action_bar_subtitle = 2131296269;
        public static final int action_bar_title = 2131296270;
        public static final int action_container = 2131296271;
        public static final int action_context_bar = 2131296272;
        public static final int action_create = 2131296273;
        public static final int action_delete = 2131296274;
        public static final int action_divider = 2131296275;
        public static final int action_done = 2131296276;
        public static final int action_expand = 2131296277;
        public static final int action_filter = 2131296278;
        public static final int action_image = 2131296279;
        public static final int action_menu = 2131296280;
        public static final int action_menu_divider = 2131296281;
        public static final int action_menu_presenter = 2131296282;
        public static final int action_mode_bar = 2131296283;
        public static final int action_mode_bar_stub = 2131296284;
        public static final int action_mode_close_button = 2131296285;
        public static final int action_search = 2131296286;
        public static final int action_share = 2131296287;
        public static final int action_submit = 2131296288;
        public static final int action_text = 2131296289;
        public static final int actions = 2131296290;
        public static final int activity_chooser_view_content = 2131296291;
        /**
         * add, at 2131296292, is the last inline value before the first blank field. The four
         * fields after it get 2131296293 to 2131296296 in the static block, and add_comment_layout
         * resumes inline at 2131296297, so both styles draw from one unbroken sequence.
         */
        public static final int add = 2131296292;
        /**
         * Blank final: it has no value here, so the compiler demands exactly one assignment in the
         * static initializer, where it gets 2131296293. Removing that assignment, or adding a
         * second, is a compile error rather than a silent zero. Because it is not a constant
         * expression, it cannot be a case label in a switch or an annotation argument, whereas add
         * or add_comment_layout can.
         */
        public static final int addGalleryLayout;
        public static final int addToGalleryBtn;
        public static final int add_comment_edittext;
        public static final int add_comment_imagebtn;
        /**
         * Set inline, so every class that reads add_comment_layout has 2131296297 compiled into
         * it. A change to this number takes effect in those classes only after they are
         * recompiled. A change to a value in the static block, as for the blank fields around this
         * one, is read at run time and needs no such recompilation.
         */
        public static final int add_comment_layout = 2131296297;
        public static final int address1 = 2131296298;
        public static final int address2 = 2131296299;
        public static final int adjust_height = 2131296300;
        public static final int adjust_width = 2131296301;
        public static final int alertTitle = 2131296302;
        public static final int all = 2131296303;
        public static final int always = 2131296304;
        public static final int ambBadgeImageView;
        public static final int ambassadorType = 2131296306;
        /**
         * appBarLayout and appbar_layout differ only in case and an underscore, yet they are
         * separate fields with separate values, 2131296307 and 2131296308. Code that reads one
         * where it meant the other gets a different number with no compile error. The same holds
         * for coordinator, coordinatorLayout and coordinator_layout (2131296401 to 2131296403).
         */
        public static final int appBarLayout;
        public static final int appbar_layout;
        public static final int arrow_my_submissions = 2131296309;
        public static final int arrow_others_submissions = 2131296310;
        public static final int async = 2131296311;
        public static final int auto = 2131296312;
        public static final int avatar = 2131296313;
        public static final int avatarImageView = 2131296314;
        public static final int avatarLayout;
        public static final int avatar_circle = 2131296316;
        public static final int avatar_image_view;
        public static final int badgeLayout;
        public static final int badgesCardView;
        public static final int badgesCardViewContent;
        public static final int baseline = 2131296321;
        public static final int basic = 2131296322;
        public static final int basicInfoHeaderLayout;
        public static final int beginning = 2131296324;
        public static final int bio;
        public static final int blocking = 2131296326;
        public static final int bottom = 2131296327;
        public static final int bottom_banner = 2131296328;
        public static final int btnAvatarCamera;
        public static final int btnBusiness;
        public static final int btnBusinessInfo;
        public static final int btnCategory;
        public static final int btnCommercialInfo;
        public static final int btnCoverCamera;
        public static final int btnEditFAB;
        public static final int btnEditorialInfo;
        public static final int btnFB;
        public static final int btnFollow;
        /**
         * btnFollowContainer is set inline at 2131296339, while its neighbours btnFollow
         * (2131296338) and btnFollowLayout (2131296340) are blank. Alphabetical neighbours can use
         * different styles, so whether a field is a compile-time constant must be read from its
         * own declaration, not guessed from its group.
         */
        public static final int btnFollowContainer = 2131296339;
        public static final int btnFollowLayout;
        public static final int btnFollowProgress;
        public static final int btnFollowTick;
        public static final int btnForgot;
        public static final int btnInfoCommercial;
        public static final int btnInfoCommercial1;
        public static final int btnInfoEditorial;
        public static final int btnLogin;
        public static final int btnPersonal;
        public static final int btnPersonalInfo;
        public static final int btnProfile;
        public static final int btnSendEmail;
        public static final int btnSignUp;
        public static final int btnUpdate = 2131296353;
        public static final int btnUpload;
        public static final int btn_change_pwd;
        public static final int btn_mission_agreement = 2131296356;
        public static final int btn_reset;
        public static final int btn_submit;
        public static final int buttonPanel = 2131296359;
        public static final int cameraLayout;
        public static final int cancel_action = 2131296361;
        public static final int card_consolation = 2131296362;
        public static final int card_mission_closed = 2131296363;
        public static final int categoryRecyclerView;
        public static final int center = 2131296365;
        public static final int center_horizontal = 2131296366;
        public static final int center_vertical = 2131296367;
        public static final int chains = 2131296368;
        public static final int checkbox = 2131296369;
        public static final int chronometer = 2131296370;
        public static final int circular = 2131296371;
        public static final int clip_horizontal = 2131296372;
        public static final int clip_vertical = 2131296373;
        public static final int collapseActionView = 2131296374;
        public static final int collapsingToolbarLayout;
        public static final int collapsing_toolbar = 2131296376;
        public static final int color = 2131296377;
        public static final int column = 2131296378;
        public static final int column_reverse = 2131296379;
        public static final int com_auth0_lock_error_view = 2131296380;
        public static final int com_auth0_lock_progressbar = 2131296381;
        public static final int com_auth0_lock_retry = 2131296382;
        public static final int com_auth0_lock_text = 2131296383;
        public static final int com_auth0_lock_webview = 2131296384;
        public static final int com_list_item = 2131296385;
        public static final int commentBtn;
        public static final int comment_swipeLayout;
        public static final int comment_time_text_view = 2131296388;
        public static final int confirm_new_pwd_layout;
        public static final int confirm_new_pwd_tv;
        public static final int consolation_badge;
        public static final int constraint_orientation;
        public static final int constraint_size;
        public static final int constraint_usage;
        /**
         * Java does not reject two int constants with the same value, so nothing here would flag a
         * collision. Values in Ids are distinct only because each is one more than the field
         * before it. A new field given an already-used number, such as 2131296395 again, would
         * compile and be indistinguishable from container.
         */
        public static final int container = 2131296395;
        public static final int container_order_invoice;
        public static final int container_relative_view = 2131296397;
        public static final int contentPanel = 2131296398;
        public static final int content_frame = 2131296399;
        public static final int contributorAgreement;
        public static final int coordinator = 2131296401;
        public static final int coordinatorLayout = 2131296402;
        public static final int coordinator_layout = 2131296403;
        public static final int copy_right_layout = 2131296404;
        public static final int coverCameraLayout = 2131296405;
        public static final int coverImageView;
        public static final int cover_image_view;
        public static final int cover_title;
        public static final int create_new_pass_title = 2131296409;
        public static final int create_new_text_view;
        public static final int custom = 2131296411;
        public static final int customPanel = 2131296412;
        public static final int dark = 2131296413;
        public static final int dataBinding = 2131296414;
        public static final int date_layout = 2131296415;
        public static final int date_text_view = 2131296416;
        public static final int decor_content_parent = 2131296417;
        public static final int default_activity_button = 2131296418;
        public static final int descCharCount;
        public static final int descInputLayout = 2131296420;
        public static final int desc_container = 2131296421;
        public static final int description = 2131296422;
        public static final int design_bottom_sheet = 2131296423;
        public static final int design_menu_item_action_area = 2131296424;
        public static final int design_menu_item_action_area_stub = 2131296425;
        public static final int design_menu_item_text = 2131296426;
        public static final int design_navigation_view = 2131296427;
        public static final int disableHome = 2131296428;
        public static final int drawerAvatarImageView = 2131296429;
        public static final int drawerCoverImageView = 2131296430;
        public static final int drawerProfileEmail;
        public static final int drawerProfileName;
        public static final int drawer_layout;
        public static final int drop = 2131296434;
        public static final int dynamic = 2131296435;
        public static final int edit_query = 2131296436;
        public static final int edt_description;
        public static final int edt_title;
        public static final int email;
        public static final int emailTV;
        public static final int email_input_layout;
        public static final int emptyState;
        public static final int emptyStateDesc;
        public static final int emptyStateFollow;
        public static final int emptyStateImageView;
        public static final int emptyStateLikes;
        public static final int emptyStateProfile;
        public static final int emptyStateRejected;
        public static final int emptyStateReview;
        public static final int emptyStateRoundedImageView;
        public static final int emptyStateSearchPhotographers;
        public static final int emptyStateSearchPhotos;
        public static final int emptyStateTitle;
        /**
         * Inline at 2131296454, between two blank runs. emptyState to emptyStateTitle take
         * 2131296442 to 2131296453, and empty_state to empty_state_top_favourites take 2131296455
         * to 2131296457. So emptyState (2131296442) and empty_state (2131296455) are different
         * numbers despite their similar names.
         */
        public static final int emptyState_contain_layout = 2131296454;
        public static final int empty_state;
        public static final int empty_state_gallery_list;
        public static final int empty_state_top_favourites;
        public static final int end = 2131296458;
        public static final int end_padder = 2131296459;
        public static final int enterAlways = 2131296460;
        public static final int enterAlwaysCollapsed = 2131296461;
        public static final int exitUntilCollapsed = 2131296462;
        public static final int expand_activities_button = 2131296463;
        public static final int expanded_menu = 2131296464;
        public static final int fab = 2131296465;
        public static final int fabBGLayout = 2131296466;
        public static final int fabCamera = 2131296467;
        public static final int fabGallery = 2131296468;
        public static final int fabLayoutCamera = 2131296469;
        public static final int fabLayoutGallery = 2131296470;
        public static final int fill = 2131296471;
        public static final int fill_horizontal = 2131296472;
        public static final int fill_vertical = 2131296473;
        public static final int firstName = 2131296474;
        public static final int firstNameTV;
        public static final int firstName_input_layout;
        public static final int fixed = 2131296477;
        public static final int flex_end = 2131296478;
        public static final int flex_start = 2131296479;
        public static final int flexbox;
        public static final int flexbox_keywords;
        public static final int follow_linear_layout;
        public static final int forever = 2131296483;
        public static final int fragment_history_menu_bottom = 2131296484;
        public static final int fullScreenImageView;
        public static final int galleryLayout;
        public static final int galleryPhotosRecyclerView;
        public static final int ghost_view = 2131296488;
        public static final int grayLayout = 2131296489;
        public static final int grid_layout;
        public static final int header = 2131296491;
        public static final int header_title_textview = 2131296492;
        public static final int home = 2131296493;
        public static final int homeAsUp = 2131296494;
        public static final int horizontal = 2131296495;
        public static final int hybrid = 2131296496;
        public static final int icon = 2131296497;
        public static final int icon_group = 2131296498;
        public static final int icon_only = 2131296499;
        public static final int ifRoom = 2131296500;
        public static final int image = 2131296501;
        public static final int image_gallery = 2131296502;
        /**
         * image_view (2131296503) and imgInfo (2131296504) are blank, and img_delete_ returns to
         * inline at 2131296505. The trailing underscore in img_delete_ is part of the name, so a
         * reference must include it exactly.
         */
        public static final int image_view;
        public static final int imgInfo;
        public static final int img_delete_ = 2131296505;
        public static final int img_drop_down_menu = 2131296506;
        public static final int img_share;
        public static final int info = 2131296508;
        public static final int infoBtn;
        public static final int instruction = 2131296510;
        public static final int italic = 2131296511;
        public static final int item_touch_helper_previous_elevation = 2131296512;
        public static final int keywordInput;
        public static final int keywordsCardView;
        public static final int label = 2131296515;
        public static final int label_description = 2131296516;
        public static final int label_photo_id_textview = 2131296517;
        public static final int label_type_text_view = 2131296518;
        public static final int largeLabel = 2131296519;
        public static final int lastName = 2131296520;
        public static final int lastNameTV;
        public static final int lastName_input_layout;
        public static final int layout = 2131296523;
        public static final int layoutCommercialInfo;
        public static final int layoutCommercialSpinner;
        public static final int layoutDescription = 2131296526;
        public static final int layoutDetails = 2131296527;
        public static final int layoutProfile = 2131296528;
        public static final int layout_camera;
        public static final int layout_earnings;
        public static final int layout_edit = 2131296531;
        public static final int layout_empty_state;
        public static final int layout_gallery;
        public static final int layout_header;
        public static final int layout_lable_choose_option = 2131296535;
        public static final int layout_line = 2131296536;
        public static final int layout_logout = 2131296537;
        public static final int layout_mission_winner;
        public static final int layout_evdator;
        public static final int layout_report = 2131296540;
        public static final int layout_report_delete = 2131296541;
        public static final int layout_share = 2131296542;
        public static final int left = 2131296543;
        public static final int library_list_footer = 2131296544;
        public static final int library_list_header = 2131296545;
        public static final int library_list_view;
        public static final int library_name_text_view;
        public static final int light = 2131296548;
        public static final int likeBtn;
        public static final int line1 = 2131296550;
        public static final int line3 = 2131296551;
        public static final int linearLayout = 2131296552;
        public static final int linear_layout = 2131296553;
        public static final int listMode = 2131296554;
        public static final int list_item = 2131296555;
        public static final int list_view;
        public static final int location;
        public static final int locationTV;
        public static final int location_input_layout;
        public static final int logo = 2131296560;
        public static final int logo_layout = 2131296561;
        public static final int manage = 2131296562;
        public static final int marketplace = 2131296563;
        public static final int masked = 2131296564;
        /**
         * The run from md_buttonDefaultNegative (2131296565) to md_titleFrame (2131296596) is 32
         * consecutive inline values, with no blank field among them, so any of them can be a
         * switch case label.
         */
        public static final int md_buttonDefaultNegative = 2131296565;
        public static final int md_buttonDefaultNeutral = 2131296566;
        public static final int md_buttonDefaultPositive = 2131296567;
        public static final int md_colorA = 2131296568;
        public static final int md_colorALabel = 2131296569;
        public static final int md_colorAValue = 2131296570;
        public static final int md_colorB = 2131296571;
        public static final int md_colorBLabel = 2131296572;
        public static final int md_colorBValue = 2131296573;
        public static final int md_colorChooserCustomFrame = 2131296574;
        public static final int md_colorG = 2131296575;
        public static final int md_colorGLabel = 2131296576;
        public static final int md_colorGValue = 2131296577;
        public static final int md_colorIndicator = 2131296578;
        public static final int md_colorR = 2131296579;
        public static final int md_colorRLabel = 2131296580;
        public static final int md_colorRValue = 2131296581;
        public static final int md_content = 2131296582;
        public static final int md_contentListViewFrame = 2131296583;
        public static final int md_contentRecyclerView = 2131296584;
        public static final int md_contentScrollView = 2131296585;
        public static final int md_control = 2131296586;
        public static final int md_customViewFrame = 2131296587;
        public static final int md_grid = 2131296588;
        public static final int md_hexInput = 2131296589;
        public static final int md_icon = 2131296590;
        public static final int md_label = 2131296591;
        public static final int md_minMax = 2131296592;
        public static final int md_promptCheckbox = 2131296593;
        public static final int md_root = 2131296594;
        public static final int md_title = 2131296595;
        public static final int md_titleFrame = 2131296596;
        public static final int media = 2131296597;
        public static final int mediaCount = 2131296598;
        public static final int mediaDesc = 2131296599;
        public static final int mediaImageView = 2131296600;
        public static final int mediaTitle = 2131296601;
        public static final int media_actions = 2131296602;
        public static final int media_photo_image_view = 2131296603;
        public static final int menu_group_middle = 2131296604;
        public static final int menu_group_top = 2131296605;
        public static final int message = 2131296606;
        public static final int middle = 2131296607;
        public static final int mini = 2131296608;
        public static final int mission = 2131296609;
        public static final int mission_winner = 2131296610;
        public static final int multiply = 2131296611;
        public static final int nav_view;
        public static final int navigation_header_container = 2131296613;
        public static final int nestedScrollView = 2131296614;
        public static final int never = 2131296615;
        public static final int new_password_tv;
        public static final int new_pwd_layout;
        public static final int noExif = 2131296618;
        public static final int none = 2131296619;
        public static final int normal = 2131296620;
        public static final int notification = 2131296621;
        public static final int notification_background = 2131296622;
        public static final int notification_main_column = 2131296623;
        public static final int notification_main_column_container = 2131296624;
        public static final int nowrap = 2131296625;
        public static final int numComments;
        public static final int numLikes;
        public static final int num_photos = 2131296628;
        public static final int num_winner = 2131296629;
        public static final int off = 2131296630;
        public static final int offensive_content_layout = 2131296631;
        public static final int on = 2131296632;
        public static final int onAttachStateChangeListener = 2131296633;
        public static final int onDateChanged = 2131296634;
        public static final int order_no_text_view;
        public static final int organization = 2131296636;
        public static final int orientation_arrow_image_view = 2131296637;
        /**
         * orientation_arrow_image_view (2131296637) and orientation_arrow_imageview (2131296638)
         * are distinct fields one apart. select_tick_imageView and select_tick_imageview, at
         * 2131296717 and 2131296718, are the same kind of pair, differing only in letter case.
         */
        public static final int orientation_arrow_imageview = 2131296638;
        public static final int owner = 2131296639;
        public static final int packed = 2131296640;
        public static final int page_indicator_view;
        public static final int pager;
        public static final int parallax = 2131296643;
        public static final int parent = 2131296644;
        public static final int parentPanel = 2131296645;
        public static final int parent_matrix = 2131296646;
        public static final int particulars = 2131296647;
        public static final int passwordTV;
        public static final int photoDesc;
        public static final int photoIdTextView = 2131296650;
        public static final int photoTitle;
        public static final int photo_id_text_view = 2131296652;
        public static final int photo_licensed_text_view;
        public static final int photo_number_count_text;
        public static final int photos_on_evdator;
        public static final int pin = 2131296656;
        public static final int evdatorLogo = 2131296657;
        public static final int evdator_gallery = 2131296658;
        public static final int evdator_gallery_title = 2131296659;
        public static final int place_autocomplete_clear_button = 2131296660;
        public static final int place_autocomplete_powered_by_google = 2131296661;
        public static final int place_autocomplete_prediction_primary_text = 2131296662;
        public static final int place_autocomplete_prediction_secondary_text = 2131296663;
        public static final int place_autocomplete_progress = 2131296664;
        public static final int place_autocomplete_search_button = 2131296665;
        public static final int place_autocomplete_search_input = 2131296666;
        public static final int place_autocomplete_separator = 2131296667;
        public static final int profileName = 2131296668;
        /**
         * progressBar (2131296669) and progress_bar (2131296670) are both blank and set in the
         * static block, while progress_circular right after them is inline at 2131296671.
         */
        public static final int progressBar;
        public static final int progress_bar;
        public static final int progress_circular = 2131296671;
        public static final int progress_horizontal = 2131296672;
        public static final int progressbar_cyclic;
        public static final int propertyReleaseDesc;
        public static final int propertyReleaseLayout;
        public static final int pwd_input_layout;
        public static final int radio = 2131296677;
        public static final int reasonTextView;
        public static final int recycle_view_list_container;
        public static final int recyclerView;
        public static final int recyclerViewComment;
        public static final int recyclerViewLikes;
        public static final int recyclerViewSearch;
        public static final int recycler_view;
        public static final int reward_amount = 2131296685;
        public static final int reward_layout = 2131296686;
        public static final int right = 2131296687;
        public static final int right_icon = 2131296688;
        public static final int right_side = 2131296689;
        public static final int row = 2131296690;
        public static final int row_reverse = 2131296691;
        public static final int satellite = 2131296692;
        public static final int save_image_matrix = 2131296693;
        public static final int save_non_transition_alpha = 2131296694;
        public static final int save_scale_type = 2131296695;
        public static final int scale = 2131296696;
        public static final int scale_down = 2131296697;
        public static final int screen = 2131296698;
        public static final int scroll = 2131296699;
        public static final int scrollIndicatorDown = 2131296700;
        public static final int scrollIndicatorUp = 2131296701;
        public static final int scrollView;
        public static final int scrollable = 2131296703;
        public static final int search = 2131296704;
        public static final int search_badge = 2131296705;
        public static final int search_bar = 2131296706;
        public static final int search_button = 2131296707;
        public static final int search_close_btn = 2131296708;
        public static final int search_edit_frame = 2131296709;
        public static final int search_go_btn = 2131296710;
        public static final int search_mag_icon = 2131296711;
        public static final int search_plate = 2131296712;
        public static final int search_src_text = 2131296713;
        public static final int search_voice_btn = 2131296714;
        public static final int section_title = 2131296715;
        public static final int select_dialog_listview = 2131296716;
        public static final int select_tick_imageView = 2131296717;
        public static final int select_tick_imageview = 2131296718;
        public static final int selection_checkmark;
        public static final int selection_overlay;
        public static final int separator = 2131296721;
        public static final int settings = 2131296722;
        public static final int settings_list_view;
        public static final int shortcut = 2131296724;
        public static final int showCustom = 2131296725;
        public static final int showHome = 2131296726;
        public static final int showTitle = 2131296727;
        public static final int similarPhotosCardView;
        public static final int similarPhotosRecyclerView;
        public static final int size_arrow_imageview = 2131296730;
        public static final int sizesLayout;
        public static final int slide = 2131296732;
        public static final int smallLabel = 2131296733;
        public static final int snackbar_action = 2131296734;
        public static final int snackbar_text = 2131296735;
        public static final int snap = 2131296736;
        public static final int space_around = 2131296737;
        public static final int space_between = 2131296738;
        public static final int spacer = 2131296739;
        public static final int spamLayout = 2131296740;
        public static final int spinnerCommercial;
        public static final int spinnerPropertyRelease;
        public static final int split_action_bar = 2131296743;
        public static final int spread = 2131296744;
        public static final int spread_inside = 2131296745;
        public static final int src_atop = 2131296746;
        public static final int src_in = 2131296747;
        public static final int src_over = 2131296748;
        public static final int standard = 2131296749;
        public static final int start = 2131296750;
        public static final int status_bar_latest_event_content = 2131296751;
        public static final int stretch = 2131296752;
        public static final int sub_title_textview = 2131296753;
        public static final int submenuarrow = 2131296754;
        public static final int submission_counter = 2131296755;
        public static final int submit_area = 2131296756;
        public static final int submit_layout = 2131296757;
        public static final int swap = 2131296758;
        public static final int swipeLayout;
        public static final int swipe_layout;
        public static final int tXt_limit = 2131296761;
        public static final int tabGalleries = 2131296762;
        public static final int tabItemDiscover = 2131296763;
        public static final int tabItemEditorsPick = 2131296764;
        public static final int tabItemGalleries = 2131296765;
        public static final int tabItemTrending = 2131296766;
        public static final int tabMode = 2131296767;
        public static final int tabPhotos = 2131296768;
        public static final int tab_brief = 2131296769;
        public static final int tab_closed = 2131296770;
        public static final int tab_curate = 2131296771;
        public static final int tab_joined = 2131296772;
        public static final int tab_ongoing = 2131296773;
        public static final int tab_submissions = 2131296774;
        /**
         * tabs is the only blank field among the tab-prefixed names. tab_submissions (2131296774)
         * and tag_transition_group (2131296776) are inline, and tabs takes 2131296775 from the
         * static block, so a switch over these values cannot use tabs as a case label.
         */
        public static final int tabs;
        public static final int tag_transition_group = 2131296776;
        public static final int termsTextView;
        public static final int terrain = 2131296778;
        public static final int text = 2131296779;
        public static final int text2 = 2131296780;
        public static final int textLinearLayout = 2131296781;
        public static final int textSpacerNoButtons = 2131296782;
        public static final int textSpacerNoTitle = 2131296783;
        public static final int textView = 2131296784;
        public static final int textWatcher = 2131296785;
        public static final int text_earning_title_with_date;
        public static final int text_edit_delete = 2131296787;
        public static final int text_input_password_toggle = 2131296788;
        public static final int text_total_earnings;
        public static final int text_view = 2131296790;
        public static final int text_view_orientaion = 2131296791;
        /**
         * Each of the three _sel fields is blank and sits one after an inline partner.
         * text_view_orientaion is 2131296791 and text_view_orientation_sel is 2131296792;
         * text_view_size is 2131296793 and text_view_size_sel is 2131296794; text_view_usage is
         * 2131296795 and text_view_usage_sel is 2131296796.
         */
        public static final int text_view_orientation_sel;
        public static final int text_view_size = 2131296793;
        public static final int text_view_size_sel;
        public static final int text_view_usage = 2131296795;
        public static final int text_view_usage_sel;
        public static final int textinput_counter = 2131296797;
        public static final int textinput_error = 2131296798;
        public static final int thinWorm = 2131296799;
        public static final int thumbnail;
        public static final int thumbnail_circle = 2131296801;
        public static final int time = 2131296802;
        public static final int timeStamp = 2131296803;
        public static final int time_counter = 2131296804;
        public static final int title = 2131296805;
        public static final int titleCharCount;
        public static final int titleDividerNoCustom = 2131296807;
        public static final int titleInputLayout;
        public static final int title_browse_gallery = 2131296809;
        public static final int title_template = 2131296810;
        public static final int toolbar;
        public static final int toolbarBg = 2131296812;
        public static final int toolbar_bg = 2131296813;
        public static final int top = 2131296814;
        public static final int topPanel = 2131296815;
        public static final int touch_outside = 2131296816;
        public static final int transition_current_scene = 2131296817;
        public static final int transition_layout_save = 2131296818;
        public static final int transition_position = 2131296819;
        public static final int transition_scene_layoutid_cache = 2131296820;
        public static final int transition_transform = 2131296821;
        public static final int txtAmbassadorship;
        public static final int txtContent = 2131296823;
        public static final int txtDescription;
        public static final int txtGalleryName = 2131296825;
        public static final int txtLocation;
        public static final int txtName;
        public static final int txtSeeAll;
        public static final int txtTitle = 2131296829;
        public static final int txt_label_look_into = 2131296830;
        public static final int txt_label_title = 2131296831;
        public static final int txt_live_text_count;
        public static final int txt_nominate_photos;
        public static final int txt_ok = 2131296834;
        public static final int type_text_view = 2131296835;
        public static final int uniform = 2131296836;
        public static final int up = 2131296837;
        public static final int usage_arrow_imageview = 2131296838;
        public static final int useLogo = 2131296839;
        public static final int userName = 2131296840;
        public static final int user_name_text;
        public static final int versionTV;
        public static final int vertical = 2131296843;
        /**
         * viewPager (2131296844) and view_pager (2131296847) are both blank and three apart,
         * separated by the inline view_invoice and view_offset_helper.
         */
        public static final int viewPager;
        public static final int view_invoice = 2131296845;
        public static final int view_offset_helper = 2131296846;
        public static final int view_pager;
        public static final int visible = 2131296848;
        public static final int welcome = 2131296849;
        public static final int wide = 2131296850;
        public static final int winner_badge;
        public static final int winner_image_view;
        public static final int winner_name;
        public static final int withText = 2131296854;
        public static final int worm = 2131296855;
        public static final int wrap = 2131296856;
        public static final int wrap_content = 2131296857;
        /**
         * Last field and largest value, 2131296858. A field appended after it would take
         * 2131296859 to extend the sequence. A field inserted earlier would need every later value
         * shifted to avoid reusing a number, and every class holding inlined copies of the shifted
         * constants would need recompiling.
         */
        public static final int wrap_reverse = 2131296858;

        static {
            // Assignments run top to bottom when Ids is initialized, in the same order as the
            // blank declarations and in ascending value. No assignment reads another field, so
            // reordering these lines would not change any result. What matters is that each blank
            // field is assigned exactly once, which the compiler checks.
            addGalleryLayout = 2131296293;
            addToGalleryBtn = 2131296294;
            add_comment_edittext = 2131296295;
            add_comment_imagebtn = 2131296296;
            // 2131296305 fills the single gap between always (2131296304) and ambassadorType
            // (2131296306). Several blank fields fill one-slot gaps like this, while others fill
            // longer runs such as the btn block below.
            ambBadgeImageView = 2131296305;
            appBarLayout = 2131296307;
            appbar_layout = 2131296308;
            avatarLayout = 2131296315;
            avatar_image_view = 2131296317;
            badgeLayout = 2131296318;
            badgesCardView = 2131296319;
            badgesCardViewContent = 2131296320;
            basicInfoHeaderLayout = 2131296323;
            bio = 2131296325;
            // The btn run assigns 2131296329 to 2131296338 here. It skips 2131296339 because
            // btnFollowContainer is inline, resumes with btnFollowLayout at 2131296340, and skips
            // again at 2131296353 for the inline btnUpdate, so btnUpload gets 2131296354.
            btnAvatarCamera = 2131296329;
            btnBusiness = 2131296330;
            btnBusinessInfo = 2131296331;
            btnCategory = 2131296332;
            btnCommercialInfo = 2131296333;
            btnCoverCamera = 2131296334;
            btnEditFAB = 2131296335;
            btnEditorialInfo = 2131296336;
            btnFB = 2131296337;
            btnFollow = 2131296338;
            btnFollowLayout = 2131296340;
            btnFollowProgress = 2131296341;
            btnFollowTick = 2131296342;
            btnForgot = 2131296343;
            btnInfoCommercial = 2131296344;
            btnInfoCommercial1 = 2131296345;
            btnInfoEditorial = 2131296346;
            btnLogin = 2131296347;
            btnPersonal = 2131296348;
            btnPersonalInfo = 2131296349;
            btnProfile = 2131296350;
            btnSendEmail = 2131296351;
            btnSignUp = 2131296352;
            btnUpload = 2131296354;
            btn_change_pwd = 2131296355;
            btn_reset = 2131296357;
            btn_submit = 2131296358;
            cameraLayout = 2131296360;
            categoryRecyclerView = 2131296364;
            collapsingToolbarLayout = 2131296375;
            commentBtn = 2131296386;
            comment_swipeLayout = 2131296387;
            // Six consecutive assignments, 2131296389 to 2131296394, cover confirm_new_pwd_layout
            // through constraint_usage in declaration order. container at 2131296395 is inline, so
            // container_order_invoice resumes at 2131296396.
            confirm_new_pwd_layout = 2131296389;
            confirm_new_pwd_tv = 2131296390;
            consolation_badge = 2131296391;
            constraint_orientation = 2131296392;
            constraint_size = 2131296393;
            constraint_usage = 2131296394;
            container_order_invoice = 2131296396;
            contributorAgreement = 2131296400;
            coverImageView = 2131296406;
            cover_image_view = 2131296407;
            cover_title = 2131296408;
            create_new_text_view = 2131296410;
            descCharCount = 2131296419;
            drawerProfileEmail = 2131296431;
            drawerProfileName = 2131296432;
            drawer_layout = 2131296433;
            edt_description = 2131296437;
            edt_title = 2131296438;
            email = 2131296439;
            emailTV = 2131296440;
            email_input_layout = 2131296441;
            // Reading any blank field from outside Ids runs the whole static block. So the first
            // access to emptyState, for example, also assigns every other blank field listed here,
            // not only the emptyState group.
            emptyState = 2131296442;
            emptyStateDesc = 2131296443;
            emptyStateFollow = 2131296444;
            emptyStateImageView = 2131296445;
            emptyStateLikes = 2131296446;
            emptyStateProfile = 2131296447;
            emptyStateRejected = 2131296448;
            emptyStateReview = 2131296449;
            emptyStateRoundedImageView = 2131296450;
            emptyStateSearchPhotographers = 2131296451;
            emptyStateSearchPhotos = 2131296452;
            emptyStateTitle = 2131296453;
            empty_state = 2131296455;
            empty_state_gallery_list = 2131296456;
            empty_state_top_favourites = 2131296457;
            firstNameTV = 2131296475;
            firstName_input_layout = 2131296476;
            flexbox = 2131296480;
            flexbox_keywords = 2131296481;
            follow_linear_layout = 2131296482;
            fullScreenImageView = 2131296485;
            galleryLayout = 2131296486;
            galleryPhotosRecyclerView = 2131296487;
            grid_layout = 2131296490;
            image_view = 2131296503;
            imgInfo = 2131296504;
            img_share = 2131296507;
            infoBtn = 2131296509;
            keywordInput = 2131296513;
            keywordsCardView = 2131296514;
            lastNameTV = 2131296521;
            lastName_input_layout = 2131296522;
            layoutCommercialInfo = 2131296524;
            layoutCommercialSpinner = 2131296525;
            // layout_camera and layout_earnings take 2131296529 and 2131296530, then layout_edit
            // is inline at 2131296531, so layout_empty_state resumes at 2131296532. Adjacent lines
            // here therefore need not hold adjacent numbers, even though the declarations they
            // match are adjacent.
            layout_camera = 2131296529;
            layout_earnings = 2131296530;
            layout_empty_state = 2131296532;
            layout_gallery = 2131296533;
            layout_header = 2131296534;
            layout_mission_winner = 2131296538;
            layout_evdator = 2131296539;
            library_list_view = 2131296546;
            library_name_text_view = 2131296547;
            likeBtn = 2131296549;
            list_view = 2131296556;
            location = 2131296557;
            locationTV = 2131296558;
            location_input_layout = 2131296559;
            nav_view = 2131296612;
            new_password_tv = 2131296616;
            new_pwd_layout = 2131296617;
            numComments = 2131296626;
            numLikes = 2131296627;
            order_no_text_view = 2131296635;
            page_indicator_view = 2131296641;
            pager = 2131296642;
            passwordTV = 2131296648;
            photoDesc = 2131296649;
            photoTitle = 2131296651;
            photo_licensed_text_view = 2131296653;
            photo_number_count_text = 2131296654;
            photos_on_evdator = 2131296655;
            progressBar = 2131296669;
            progress_bar = 2131296670;
            progressbar_cyclic = 2131296673;
            propertyReleaseDesc = 2131296674;
            propertyReleaseLayout = 2131296675;
            pwd_input_layout = 2131296676;
            reasonTextView = 2131296678;
            recycle_view_list_container = 2131296679;
            // recyclerView (2131296680) and recycler_view (2131296684) are both assigned here,
            // four apart. The three recyclerView-prefixed fields between them take 2131296681 to
            // 2131296683.
            recyclerView = 2131296680;
            recyclerViewComment = 2131296681;
            recyclerViewLikes = 2131296682;
            recyclerViewSearch = 2131296683;
            recycler_view = 2131296684;
            scrollView = 2131296702;
            selection_checkmark = 2131296719;
            selection_overlay = 2131296720;
            settings_list_view = 2131296723;
            similarPhotosCardView = 2131296728;
            similarPhotosRecyclerView = 2131296729;
            sizesLayout = 2131296731;
            spinnerCommercial = 2131296741;
            spinnerPropertyRelease = 2131296742;
            swipeLayout = 2131296759;
            swipe_layout = 2131296760;
            tabs = 2131296775;
            termsTextView = 2131296777;
            text_earning_title_with_date = 2131296786;
            text_total_earnings = 2131296789;
            text_view_orientation_sel = 2131296792;
            text_view_size_sel = 2131296794;
            text_view_usage_sel = 2131296796;
            thumbnail = 2131296800;
            titleCharCount = 2131296806;
            titleInputLayout = 2131296808;
            // toolbar is blank at 2131296811, while toolbarBg and toolbar_bg just after it are
            // inline at 2131296812 and 2131296813.
            toolbar = 2131296811;
            txtAmbassadorship = 2131296822;
            txtDescription = 2131296824;
            txtLocation = 2131296826;
            txtName = 2131296827;
            txtSeeAll = 2131296828;
            txt_live_text_count = 2131296832;
            txt_nominate_photos = 2131296833;
            user_name_text = 2131296841;
            versionTV = 2131296842;
            // Until this block completes, a blank field would still hold 0, Java's default for
            // int, if it were read during Ids' own initialization. No assignment here reads a
            // field, so once the block ends every field holds its final value.
            viewPager = 2131296844;
            view_pager = 2131296847;
            winner_badge = 2131296851;
            winner_image_view = 2131296852;
            // Last blank assignment, at 2131296853. The remaining fields, withText through
            // wrap_reverse, are inline, so the static block sets no value above this one.
            winner_name = 2131296853;
        }
    }
}
