package com.jalriza.cpzg.btg;

/* AUTO-GENERATED FILE.  DO NOT MODIFY.
 */

public final class R {
    public static final class anim {
        public static final int myfadein=0x7f040000;
    }
    public static final class attr {
        public static final int progress_current=0x7f010000;
        public static final int progress_max=0x7f010001;
        public static final int progress_reached_color=0x7f010003;
        public static final int progress_reached_bar_height=0x7f010004;
        public static final int progress_unreached_color=0x7f010002;
        public static final int progress_text_color=0x7f010007;
        public static final int progress_unreached_bar_height=0x7f010005;
        public static final int progress_text_offset=0x7f010008;
        public static final int progress_text_size=0x7f010006;
        public static final int progress_text_visibility=0x7f010009;
        public static final int numberProgressBarStyle=0x7f01000a;
        public static final int el_headerLayout=0x7f01000b;
        public static final int el_contentLayout=0x7f01000c;
        public static final int el_duration=0x7f01000d;
    }
    public static final class color {
        public static final int ic_zqsdk_hide_float_text_color_selector=0x7f090000;
        public static final int zq_sdk_shape_bg_button_hdie_float=0x7f090001;
    }
    public static final class drawable {
        public static final int dotline=0x7f020000;
        public static final int ic_launcher=0x7f020001;
        public static final int icon=0x7f020002;
        public static final int k=0x7f020003;
        public static final int load=0x7f020004;
        public static final int notice_close_btn=0x7f020005;
        public static final int notice_title=0x7f020006;
        public static final int notice_top=0x7f020007;
        public static final int qk_game_load01=0x7f020008;
        public static final int qk_game_load02=0x7f020009;
        public static final int qk_game_load03=0x7f02000a;
        public static final int qk_game_load04=0x7f02000b;
        public static final int qk_game_load05=0x7f02000c;
        public static final int qk_game_load06=0x7f02000d;
        public static final int qk_game_load07=0x7f02000e;
        public static final int qk_game_load08=0x7f02000f;
        public static final int qk_game_loadbg=0x7f020010;
        public static final int qk_game_loading=0x7f020011;
        public static final int yj_cross_close=0x7f020012;
        public static final int ic_zqsdk_arrow_right=0x7f020013;
        public static final int ic_zqsdk_back=0x7f020014;
        public static final int ic_zqsdk_back_dark=0x7f020015;
        public static final int ic_zqsdk_bg=0x7f020016;
        public static final int ic_zqsdk_cancel=0x7f020017;
        public static final int ic_zqsdk_checkbox_check=0x7f020018;
        public static final int ic_zqsdk_checkbox_uncheck=0x7f020019;
        public static final int ic_zqsdk_close=0x7f02001a;
        public static final int ic_zqsdk_cy_icon_bottom=0x7f02001b;
        public static final int ic_zqsdk_cy_icon_left=0x7f02001c;
        public static final int ic_zqsdk_cy_icon_normal=0x7f02001d;
        public static final int ic_zqsdk_cy_icon_right=0x7f02001e;
        public static final int ic_zqsdk_cy_icon_top=0x7f02001f;
        public static final int ic_zqsdk_gift=0x7f020020;
        public static final int ic_zqsdk_gray_close=0x7f020021;
        public static final int ic_zqsdk_hide_float_selector=0x7f020022;
        public static final int ic_zqsdk_kefu=0x7f020023;
        public static final int ic_zqsdk_loading=0x7f020024;
        public static final int ic_zqsdk_logo=0x7f020025;
        public static final int ic_zqsdk_no_network=0x7f020026;
        public static final int ic_zqsdk_question=0x7f020027;
        public static final int ic_zqsdk_refresh=0x7f020028;
        public static final int ic_zqsdk_refresh_dark=0x7f020029;
        public static final int ic_zqsdk_screenshot_panel=0x7f02002a;
        public static final int ic_zqsdk_sdk_down=0x7f02002b;
        public static final int ic_zqsdk_sdk_up=0x7f02002c;
        public static final int ic_zqsdk_settings=0x7f02002d;
        public static final int zq_sdk_checkbox_hide_float=0x7f02002e;
        public static final int zq_sdk_hide_float_off=0x7f02002f;
        public static final int zq_sdk_hide_float_on=0x7f020030;
        public static final int zq_sdk_loading_corner=0x7f020031;
        public static final int zq_sdk_progressbar_color=0x7f020032;
        public static final int zq_sdk_shape_bg_button_hdie_float=0x7f020033;
        public static final int zq_sdk_shape_bg_button_hdie_float_normal=0x7f020034;
        public static final int zq_sdk_shape_bg_button_hdie_float_press=0x7f020035;
        public static final int zq_sdk_shape_bg_dlg_hide_float=0x7f020036;
        public static final int zq_sdk_shape_bg_dlg_no_app_bottom=0x7f020037;
        public static final int zq_sdk_shape_bg_dlg_no_app_title=0x7f020038;
        public static final int zq_sdk_shape_bg_half_transparent=0x7f020039;
        public static final int zq_sdk_shape_bg_radius=0x7f02003a;
        public static final int zq_sdk_shape_bg_radius_12dp=0x7f02003b;
        public static final int zq_sdk_shape_bg_radius_2=0x7f02003c;
        public static final int zq_sdk_shape_bg_radius_3=0x7f02003d;
        public static final int zq_sdk_shape_bg_radius_4dp=0x7f02003e;
        public static final int zq_sdk_shape_bg_radius_6dp_btn_update=0x7f02003f;
        public static final int zq_sdk_shape_blue_bg_radius_lrt=0x7f020040;
        public static final int zq_sdk_shape_button_radius=0x7f020041;
        public static final int zq_sdk_shape_white_bg_radius=0x7f020042;
        public static final int zq_sdk_shape_white_bg_radius_lb=0x7f020043;
        public static final int zq_sdk_shape_white_bg_radius_rb=0x7f020044;
    }
    public static final class id {
        public static final int loadimageView=0x7f080000;
        public static final int linear=0x7f080001;
        public static final int tv_msg=0x7f080002;
        public static final int btnLogin=0x7f080003;
        public static final int cb=0x7f080004;
        public static final int btnGotoGame=0x7f080005;
        public static final int btnExcharge=0x7f080006;
        public static final int btnUpdate=0x7f080007;
        public static final int btnLoginGameCenter=0x7f080008;
        public static final int btnLoginS2=0x7f080009;
        public static final int btnSmallActivate=0x7f08000a;
        public static final int btnActivityOpenLog=0x7f08000b;
        public static final int btnActivityBeforeLoginLog=0x7f08000c;
        public static final int btnLoginForum=0x7f08000d;
        public static final int btnClean=0x7f08000e;
        public static final int tvToken=0x7f08000f;
        public static final int webView1=0x7f080010;
        public static final int imageView1=0x7f080011;
        public static final int imageView2=0x7f080012;
        public static final int imageView3=0x7f080013;
        public static final int imageButton1=0x7f080014;
        public static final int qk_img_loading=0x7f080015;
        public static final int invisible=0x7f080016;
        public static final int visible=0x7f080017;
        public static final int rlHideLayout=0x7f080018;
        public static final int rbHideRadio=0x7f080019;
        public static final int tvHideText=0x7f08001a;
        public static final int layout_web_title=0x7f08001b;
        public static final int id_tv_title=0x7f08001c;
        public static final int id_tv_back=0x7f08001d;
        public static final int id_iv_question=0x7f08001e;
        public static final int fl_title_1=0x7f080020;
        public static final int rootView=0x7f08001f;
        public static final int cy_wv_load_page=0x7f080024;
        public static final int fl_error_page=0x7f080025;
        public static final int iv_no_network=0x7f080026;
        public static final int fl_title_2=0x7f080027;
        public static final int iv_back=0x7f080028;
        public static final int tv_title_2=0x7f080029;
        public static final int ll_close_page=0x7f08002a;
        public static final int cy_pb_load_page=0x7f08002b;
        public static final int layout_listview=0x7f08002c;
        public static final int checkbox=0x7f08002d;
        public static final int btnHide=0x7f08002f;
        public static final int btnCancel=0x7f08002e;
        public static final int bar=0x7f080030;
        public static final int message=0x7f080031;
        public static final int btnDownload=0x7f080032;
        public static final int tvTitle=0x7f080022;
        public static final int ivFresh=0x7f080023;
        public static final int ivBack=0x7f080021;
        public static final int global_screenshot_background=0x7f080033;
        public static final int global_screenshot=0x7f080034;
        public static final int global_screenshot_flash=0x7f080035;
        public static final int row=0x7f080036;
        public static final int tvUpdate=0x7f080037;
        public static final int tvName=0x7f08003a;
        public static final int btn_cancel=0x7f080038;
        public static final int btn_confirm=0x7f080039;
        public static final int progress_bar=0x7f08003b;
        public static final int tv_progress=0x7f08003c;
        public static final int ivIcon=0x7f08003d;
        public static final int layout_content=0x7f08003e;
        public static final int rl_detail=0x7f08003f;
        public static final int tv_content=0x7f080040;
        public static final int tv_title=0x7f080042;
        public static final int iv_arrow=0x7f080043;
        public static final int root=0x7f080041;
        public static final int view_expandable_headerlayout=0x7f080044;
        public static final int view_expandable_contentLayout=0x7f080045;
    }
    public static final class layout {
        public static final int launch=0x7f030000;
        public static final int main=0x7f030001;
        public static final int noticewebview=0x7f030002;
        public static final int qk_game_view_loading=0x7f030003;
        public static final int zq_sdk_cy_float_activity=0x7f030004;
        public static final int zq_sdk_cy_layout_web_title=0x7f030005;
        public static final int zq_sdk_cy_load_new_home_page_activity=0x7f030006;
        public static final int zq_sdk_cy_load_new_page_activity=0x7f030007;
        public static final int zq_sdk_dialog_hide_float=0x7f030008;
        public static final int zq_sdk_dialog_loading_layout=0x7f030009;
        public static final int zq_sdk_dialog_no_app=0x7f03000a;
        public static final int zq_sdk_global_screenshot=0x7f03000b;
        public static final int zq_sdk_item_message_row=0x7f03000c;
        public static final int zq_sdk_layout_dialog_download_tips=0x7f03000d;
        public static final int zq_sdk_layout_dialog_tips=0x7f03000e;
        public static final int zq_sdk_layout_download=0x7f03000f;
        public static final int zq_sdk_layout_view_content=0x7f030010;
        public static final int zq_sdk_layout_view_header=0x7f030011;
        public static final int zq_sdk_view_expandable=0x7f030012;
    }
    public static final class string {
        public static final int app_name=0x7f070000;
    }
    public static final class style {
        public static final int qk_game_style_loading=0x7f060000;
        public static final int NoticeWebView=0x7f060001;
        public static final int CY_DialogTheme=0x7f060002;
        public static final int LoadDialog=0x7f060003;
        public static final int zq_sdk_common_dialog=0x7f060004;
        public static final int zq_sdk_activity_transparent=0x7f060005;
        public static final int notAnimation=0x7f060006;
    }
    public static final class styleable {
        /** Attributes that can be used with a Themes.
           <p>Includes the following attributes:</p>
           <table>
           <colgroup align="left" />
           <colgroup align="left" />
           <tr><th>Attribute</th><th>Description</th></tr>
           <tr><td><code>{@link #Themes_numberProgressBarStyle com.jalriza.cpzg.btg:numberProgressBarStyle}</code></td><td></td></tr>
           </table>
           @see #Themes_numberProgressBarStyle
         */
        public static final int[] Themes = {
            0x7f01000a
        };
        /**
          <p>This symbol is the offset where the {@link com.jalriza.cpzg.btg.R.attr#numberProgressBarStyle}
          attribute's value can be found in the {@link #Themes} array.
          @attr name com.jalriza.cpzg.btg:numberProgressBarStyle
        */
        public static final int Themes_numberProgressBarStyle = 0;
        /** Attributes that can be used with a NumberProgressView.
           <p>Includes the following attributes:</p>
           <table>
           <colgroup align="left" />
           <colgroup align="left" />
           <tr><th>Attribute</th><th>Description</th></tr>
           <tr><td><code>{@link #NumberProgressView_progress_current com.jalriza.cpzg.btg:progress_current}</code></td><td></td></tr>
           <tr><td><code>{@link #NumberProgressView_progress_max com.jalriza.cpzg.btg:progress_max}</code></td><td></td></tr>
           <tr><td><code>{@link #NumberProgressView_progress_reached_bar_height com.jalriza.cpzg.btg:progress_reached_bar_height}</code></td><td></td></tr>
           <tr><td><code>{@link #NumberProgressView_progress_reached_color com.jalriza.cpzg.btg:progress_reached_color}</code></td><td></td></tr>
           <tr><td><code>{@link #NumberProgressView_progress_text_color com.jalriza.cpzg.btg:progress_text_color}</code></td><td></td></tr>
           <tr><td><code>{@link #NumberProgressView_progress_text_offset com.jalriza.cpzg.btg:progress_text_offset}</code></td><td></td></tr>
           <tr><td><code>{@link #NumberProgressView_progress_text_size com.jalriza.cpzg.btg:progress_text_size}</code></td><td></td></tr>
           <tr><td><code>{@link #NumberProgressView_progress_text_visibility com.jalriza.cpzg.btg:progress_text_visibility}</code></td><td></td></tr>
           <tr><td><code>{@link #NumberProgressView_progress_unreached_bar_height com.jalriza.cpzg.btg:progress_unreached_bar_height}</code></td><td></td></tr>
           <tr><td><code>{@link #NumberProgressView_progress_unreached_color com.jalriza.cpzg.btg:progress_unreached_color}</code></td><td></td></tr>
           </table>
           @see #NumberProgressView_progress_current
           @see #NumberProgressView_progress_max
           @see #NumberProgressView_progress_reached_bar_height
           @see #NumberProgressView_progress_reached_color
           @see #NumberProgressView_progress_text_color
           @see #NumberProgressView_progress_text_offset
           @see #NumberProgressView_progress_text_size
           @see #NumberProgressView_progress_text_visibility
           @see #NumberProgressView_progress_unreached_bar_height
           @see #NumberProgressView_progress_unreached_color
         */
        public static final int[] NumberProgressView = {
            0x7f010000, 0x7f010001, 0x7f010002, 0x7f010003, 
            0x7f010004, 0x7f010005, 0x7f010006, 0x7f010007, 
            0x7f010008, 0x7f010009
        };
        /**
          <p>This symbol is the offset where the {@link com.jalriza.cpzg.btg.R.attr#progress_current}
          attribute's value can be found in the {@link #NumberProgressView} array.
          @attr name com.jalriza.cpzg.btg:progress_current
        */
        public static final int NumberProgressView_progress_current = 0;
        /**
          <p>This symbol is the offset where the {@link com.jalriza.cpzg.btg.R.attr#progress_max}
          attribute's value can be found in the {@link #NumberProgressView} array.
          @attr name com.jalriza.cpzg.btg:progress_max
        */
        public static final int NumberProgressView_progress_max = 1;
        /**
          <p>This symbol is the offset where the {@link com.jalriza.cpzg.btg.R.attr#progress_reached_bar_height}
          attribute's value can be found in the {@link #NumberProgressView} array.
          @attr name com.jalriza.cpzg.btg:progress_reached_bar_height
        */
        public static final int NumberProgressView_progress_reached_bar_height = 4;
        /**
          <p>This symbol is the offset where the {@link com.jalriza.cpzg.btg.R.attr#progress_reached_color}
          attribute's value can be found in the {@link #NumberProgressView} array.
          @attr name com.jalriza.cpzg.btg:progress_reached_color
        */
        public static final int NumberProgressView_progress_reached_color = 3;
        /**
          <p>This symbol is the offset where the {@link com.jalriza.cpzg.btg.R.attr#progress_text_color}
          attribute's value can be found in the {@link #NumberProgressView} array.
          @attr name com.jalriza.cpzg.btg:progress_text_color
        */
        public static final int NumberProgressView_progress_text_color = 7;
        /**
          <p>This symbol is the offset where the {@link com.jalriza.cpzg.btg.R.attr#progress_text_offset}
          attribute's value can be found in the {@link #NumberProgressView} array.
          @attr name com.jalriza.cpzg.btg:progress_text_offset
        */
        public static final int NumberProgressView_progress_text_offset = 8;
        /**
          <p>This symbol is the offset where the {@link com.jalriza.cpzg.btg.R.attr#progress_text_size}
          attribute's value can be found in the {@link #NumberProgressView} array.
          @attr name com.jalriza.cpzg.btg:progress_text_size
        */
        public static final int NumberProgressView_progress_text_size = 6;
        /**
          <p>This symbol is the offset where the {@link com.jalriza.cpzg.btg.R.attr#progress_text_visibility}
          attribute's value can be found in the {@link #NumberProgressView} array.
          @attr name com.jalriza.cpzg.btg:progress_text_visibility
        */
        public static final int NumberProgressView_progress_text_visibility = 9;
        /**
          <p>This symbol is the offset where the {@link com.jalriza.cpzg.btg.R.attr#progress_unreached_bar_height}
          attribute's value can be found in the {@link #NumberProgressView} array.
          @attr name com.jalriza.cpzg.btg:progress_unreached_bar_height
        */
        public static final int NumberProgressView_progress_unreached_bar_height = 5;
        /**
          <p>This symbol is the offset where the {@link com.jalriza.cpzg.btg.R.attr#progress_unreached_color}
          attribute's value can be found in the {@link #NumberProgressView} array.
          @attr name com.jalriza.cpzg.btg:progress_unreached_color
        */
        public static final int NumberProgressView_progress_unreached_color = 2;
        /** Attributes that can be used with a ExpandableLayout.
           <p>Includes the following attributes:</p>
           <table>
           <colgroup align="left" />
           <colgroup align="left" />
           <tr><th>Attribute</th><th>Description</th></tr>
           <tr><td><code>{@link #ExpandableLayout_el_contentLayout com.jalriza.cpzg.btg:el_contentLayout}</code></td><td></td></tr>
           <tr><td><code>{@link #ExpandableLayout_el_duration com.jalriza.cpzg.btg:el_duration}</code></td><td></td></tr>
           <tr><td><code>{@link #ExpandableLayout_el_headerLayout com.jalriza.cpzg.btg:el_headerLayout}</code></td><td></td></tr>
           </table>
           @see #ExpandableLayout_el_contentLayout
           @see #ExpandableLayout_el_duration
           @see #ExpandableLayout_el_headerLayout
         */
        public static final int[] ExpandableLayout = {
            0x7f01000b, 0x7f01000c, 0x7f01000d
        };
        /**
          <p>This symbol is the offset where the {@link com.jalriza.cpzg.btg.R.attr#el_contentLayout}
          attribute's value can be found in the {@link #ExpandableLayout} array.
          @attr name com.jalriza.cpzg.btg:el_contentLayout
        */
        public static final int ExpandableLayout_el_contentLayout = 1;
        /**
          <p>This symbol is the offset where the {@link com.jalriza.cpzg.btg.R.attr#el_duration}
          attribute's value can be found in the {@link #ExpandableLayout} array.
          @attr name com.jalriza.cpzg.btg:el_duration
        */
        public static final int ExpandableLayout_el_duration = 2;
        /**
          <p>This symbol is the offset where the {@link com.jalriza.cpzg.btg.R.attr#el_headerLayout}
          attribute's value can be found in the {@link #ExpandableLayout} array.
          @attr name com.jalriza.cpzg.btg:el_headerLayout
        */
        public static final int ExpandableLayout_el_headerLayout = 0;
    };
    public static final class xml {
        public static final int file_paths=0x7f050001;
        public static final int yj_exchange_conf=0x7f050000;
    }
}
