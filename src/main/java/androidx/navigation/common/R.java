package androidx.navigation.common;

public final class R {
    private R() {
    }

    public static final class attr {
        public static int action = 0x7f030002;
        public static int argType = 0x7f03003d;
        public static int destination = 0x7f0301ef;
        public static int enterAnim = 0x7f030227;
        public static int exitAnim = 0x7f030232;
        public static int launchSingleTop = 0x7f0302eb;
        public static int mimeType = 0x7f0303c0;
        public static int nullable = 0x7f030408;
        public static int popEnterAnim = 0x7f030434;
        public static int popExitAnim = 0x7f030435;
        public static int popUpTo = 0x7f030436;
        public static int popUpToInclusive = 0x7f030437;
        public static int popUpToSaveState = 0x7f030438;
        public static int restoreState = 0x7f030460;
        public static int route = 0x7f030474;
        public static int startDestination = 0x7f0305be;
        public static int uri = 0x7f0306a3;

        private attr() {
        }
    }

    public static final class styleable {
        public static int NavAction_android_id = 0x00000000;
        public static int NavAction_destination = 0x00000001;
        public static int NavAction_enterAnim = 0x00000002;
        public static int NavAction_exitAnim = 0x00000003;
        public static int NavAction_launchSingleTop = 0x00000004;
        public static int NavAction_popEnterAnim = 0x00000005;
        public static int NavAction_popExitAnim = 0x00000006;
        public static int NavAction_popUpTo = 0x00000007;
        public static int NavAction_popUpToInclusive = 0x00000008;
        public static int NavAction_popUpToSaveState = 0x00000009;
        public static int NavAction_restoreState = 0x0000000a;
        public static int NavArgument_android_defaultValue = 0x00000001;
        public static int NavArgument_android_name = 0x00000000;
        public static int NavArgument_argType = 0x00000002;
        public static int NavArgument_nullable = 0x00000003;
        public static int NavDeepLink_action = 0x00000001;
        public static int NavDeepLink_android_autoVerify = 0x00000000;
        public static int NavDeepLink_mimeType = 0x00000002;
        public static int NavDeepLink_uri = 0x00000003;
        public static int NavGraphNavigator_startDestination = 0x00000000;
        public static int Navigator_android_id = 0x00000001;
        public static int Navigator_android_label = 0x00000000;
        public static int Navigator_route = 0x00000002;
        public static int[] NavAction = {16842960, 2130903535, 2130903591, 2130903602, 2130903787, 2130904116, 2130904117, 2130904118, 2130904119, 2130904120, 2130904160};
        public static int[] NavArgument = {16842755, 16843245, 2130903101, 2130904072};
        public static int[] NavDeepLink = {16844014, 2130903042, 2130904000, 2130904739};
        public static int[] NavGraphNavigator = {2130904510};
        public static int[] Navigator = {16842753, 16842960, 2130904180};

        private styleable() {
        }
    }
}
