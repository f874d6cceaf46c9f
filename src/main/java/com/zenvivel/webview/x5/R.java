package com.zenvivel.webview.x5;

/** Resource ids of this package, one nested class per resource type; values are pinned in res/values/public.xml. */
public final class R {
    private R() {
    }

    public static final class id {
        public static int iv_back = 2131363008;
        public static int iv_close = 2131363009;
        public static int iv_forward = 2131363010;
        public static int iv_home = 2131363011;
        public static int progressBar1 = 2131363012;
        public static int rl_root = 2131363013;

        private id() {
        }
    }

    public static final class layout {
        public static int newpage_listview_bk = 2131558643;

        private layout() {
        }
    }
}
