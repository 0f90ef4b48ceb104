package com.quadalia;

public final class R {
    private R() {}

    public static final class anim {
        private anim() {}

        public static final int slide_in_top = 2130772010;

        public static final int slide_out_top = 2130772011;
    }

    public static final class color {
        private color() {}

        public static final int black = 2131034145;

        public static final int ic_launcher_background = 2131034208;

        public static final int purple_200 = 2131034842;

        public static final int purple_500 = 2131034843;

        public static final int purple_700 = 2131034844;

        public static final int teal_200 = 2131034857;

        public static final int teal_700 = 2131034858;

        public static final int white = 2131034861;
    }

    public static final class drawable {
        private drawable() {}

        public static final int background_button = 2131165306;

        public static final int background_game = 2131165307;

        public static final int background_menu = 2131165308;

        public static final int background_training = 2131165309;

        public static final int bag_coins = 2131165310;

        public static final int bonus_attack_neg = 2131165311;

        public static final int bonus_attack_pos = 2131165312;

        public static final int bonus_coin = 2131165313;

        public static final int bonus_health = 2131165314;

        public static final int bonus_protect_neg = 2131165315;

        public static final int bonus_protect_pos = 2131165316;

        public static final int default_dot = 2131165325;

        public static final int defeat_image = 2131165326;

        public static final int exit_button = 2131165332;

        public static final int ic_attack = 2131165334;

        public static final int ic_dodge = 2131165343;

        public static final int ic_health = 2131165344;

        public static final int ic_launcher_background = 2131165346;

        public static final int ic_launcher_foreground = 2131165347;

        public static final int ic_protect = 2131165355;

        public static final int icon_shield = 2131165357;

        public static final int icon_swords = 2131165358;

        public static final int npc1_attack_frame1 = 2131165430;

        public static final int npc1_attack_frame2 = 2131165431;

        public static final int npc1_attack_frame3 = 2131165432;

        public static final int npc1_idle = 2131165433;

        public static final int npc1_walking_frame1 = 2131165434;

        public static final int npc1_walking_frame2 = 2131165435;

        public static final int npc1_walking_frame3 = 2131165436;

        public static final int npc1_walking_frame4 = 2131165437;

        public static final int npc2_attack_frame1 = 2131165438;

        public static final int npc2_attack_frame2 = 2131165439;

        public static final int npc2_attack_frame3 = 2131165440;

        public static final int npc2_idle = 2131165441;

        public static final int npc2_walking_frame1 = 2131165442;

        public static final int npc2_walking_frame2 = 2131165443;

        public static final int npc2_walking_frame3 = 2131165444;

        public static final int npc2_walking_frame4 = 2131165445;

        public static final int npc3_attack_frame1 = 2131165446;

        public static final int npc3_attack_frame2 = 2131165447;

        public static final int npc3_attack_frame3 = 2131165448;

        public static final int npc3_idle = 2131165449;

        public static final int npc3_walking_frame1 = 2131165450;

        public static final int npc3_walking_frame2 = 2131165451;

        public static final int npc3_walking_frame3 = 2131165452;

        public static final int npc3_walking_frame4 = 2131165453;

        public static final int player_attack_frame1 = 2131165454;

        public static final int player_attack_frame2 = 2131165455;

        public static final int player_attack_frame3 = 2131165456;

        public static final int player_dodge = 2131165457;

        public static final int player_idle = 2131165458;

        public static final int player_protect = 2131165459;

        public static final int player_walking_frame1 = 2131165460;

        public static final int player_walking_frame2 = 2131165461;

        public static final int player_walking_frame3 = 2131165462;

        public static final int player_walking_frame4 = 2131165463;

        public static final int selected_dot = 2131165464;

        public static final int start_button = 2131165465;

        public static final int tab_selector = 2131165466;

        public static final int win_image = 2131165470;
    }

    public static final class id {
        private id() {}

        public static final int Title = 2131230734;

        public static final int attackState = 2131230804;

        public static final int bonus_first = 2131230815;

        public static final int bonus_second = 2131230816;

        public static final int bonus_third = 2131230817;

        public static final int buttonAttack = 2131230823;

        public static final int buttonBuyAttack = 2131230824;

        public static final int buttonBuyDefence = 2131230825;

        public static final int buttonBuyHealth = 2131230826;

        public static final int buttonDodge = 2131230827;

        public static final int buttonProtect = 2131230829;

        public static final int buttonStartBattle = 2131230830;

        public static final int dodgeCount = 2131230890;

        public static final int exitButton = 2131230912;

        public static final int gameTimer = 2131230933;

        public static final int goGameButton = 2131230936;

        public static final int guideline = 2131230943;

        public static final int guideline2 = 2131230944;

        public static final int guideline3 = 2131230945;

        public static final int guideline4 = 2131230946;

        public static final int guideline5 = 2131230947;

        public static final int guideline6 = 2131230948;

        public static final int guideline7 = 2131230949;

        public static final int healthBar = 2131230951;

        public static final int horizontalCenter = 2131230956;

        public static final int imageView = 2131230964;

        public static final int imageView10 = 2131230965;

        public static final int imageView11 = 2131230966;

        public static final int imageView12 = 2131230967;

        public static final int imageView13 = 2131230968;

        public static final int imageView14 = 2131230969;

        public static final int imageView15 = 2131230970;

        public static final int imageView2 = 2131230971;

        public static final int imageView3 = 2131230972;

        public static final int imageView4 = 2131230973;

        public static final int imageView5 = 2131230974;

        public static final int imageView6 = 2131230975;

        public static final int imageView7 = 2131230976;

        public static final int imageView8 = 2131230977;

        public static final int imageView9 = 2131230978;

        public static final int livesText = 2131230999;

        public static final int next = 2131231070;

        public static final int npc = 2131231079;

        public static final int npcCharacter = 2131231080;

        public static final int okButton = 2131231082;

        public static final int player = 2131231102;

        public static final int playerAttack = 2131231103;

        public static final int playerCharacter = 2131231104;

        public static final int playerCoins = 2131231105;

        public static final int playerHealth = 2131231106;

        public static final int playerShield = 2131231107;

        public static final int prev = 2131231111;

        public static final int protectionState = 2131231114;

        public static final int startButton = 2131231190;

        public static final int statusGameImage = 2131231196;

        public static final int tabLayout = 2131231202;

        public static final int textStats = 2131231223;

        public static final int textView = 2131231225;

        public static final int textView10 = 2131231226;

        public static final int textView11 = 2131231227;

        public static final int textView12 = 2131231228;

        public static final int textView13 = 2131231229;

        public static final int textView14 = 2131231230;

        public static final int textView2 = 2131231231;

        public static final int textView3 = 2131231232;

        public static final int textView4 = 2131231233;

        public static final int textView5 = 2131231234;

        public static final int textView6 = 2131231235;

        public static final int textView7 = 2131231236;

        public static final int textView8 = 2131231237;

        public static final int textView9 = 2131231238;

        public static final int timer = 2131231250;

        public static final int totalBattle = 2131231257;

        public static final int viewPager2 = 2131231273;

        public static final int web_view = 2131231282;

        public static final int winBattle = 2131231284;
    }

    public static final class layout {
        private layout() {}

        public static final int activity_main = 2131427356;

        public static final int activity_main_menu = 2131427357;

        public static final int activity_web = 2131427358;

        public static final int characteristic_layout = 2131427359;

        public static final int end_activity = 2131427376;

        public static final int fragment_t1 = 2131427377;

        public static final int fragment_t2 = 2131427378;

        public static final int fragment_t3 = 2131427379;

        public static final int market_dialog = 2131427385;

        public static final int second_menu_activity = 2131427438;
    }

    public static final class mipmap {
        private mipmap() {}

        public static final int ic_launcher = 2131558400;

        public static final int ic_launcher_foreground = 2131558401;

        public static final int ic_launcher_round = 2131558402;
    }

    public static final class string {
        private string() {}

        public static final int app_name = 2131689500;
    }

    public static final class style {
        private style() {}

        public static final int DialogAnimation = 2131755292;

        public static final int DialogFragment = 2131755293;

        public static final int Theme_Sparta = 2131755626;
    }

    public static final class xml {
        private xml() {}

        public static final int backup_rules = 2131886080;

        public static final int data_extraction_rules = 2131886081;

        public static final int filepaths = 2131886082;
    }
}
