package com.ixvara.app;

public final class R {
    private R() {}

    public static final class string {
        private string() {}
        public static int app_name = 0x7f090001;
    }

    public static final class mipmap {
        private mipmap() {}
        public static int ic_launcher = 0x7f080000;
        public static int ic_launcher_48 = 0x7f080003;
        public static int ic_launcher_72 = 0x7f080004;
        public static int ic_launcher_96 = 0x7f080005;
        public static int ic_launcher_144 = 0x7f080001;
        public static int ic_launcher_192 = 0x7f080002;
    }

    public static final class xml {
        private xml() {}
        public static int file_paths = 0x7f0c0000;
    }

    public static final class style {
        private style() {}
        public static int Theme_IxvaRa = 0x7f0a0008;
    }
}
