package com.vallelia.screen.record;

/**
 * String resource ids for getString and setText(int); the text itself is not here. Turning an id
 * into text with String.valueOf shows the number, not the string.
 */
public final class R$string {
    /**
     * The private constructor keeps the class from being instantiated.
     */
    private R$string() {
    }

    /**
     * The agc_ and agc_plugin_ sets do not match one to one. agc_F56D9E20..., agc_B9EAB77A... and
     * agc_8EC94339... pair differently: the first two have no agc_plugin_ twin.
     * agc_plugin_20C39C42... and agc_plugin_DA2F073E... have no agc_ twin. Code can't derive one
     * name from the other by adding a prefix.
     */
    public static int agc_02CAC09AC82718922B7A47188A3EF7CB928CA8D0EBE456FE3A763223DC25E33E = 2131951647;
    public static int agc_039385256A8E064A3FBA0E5DC382B8F03961789D7A12A9D0BB248FFEDD6D1470 = 2131951648;
    public static int agc_0692DAD5D21427E7CCE627E8DC1ED71FDB307EBDC4DFB3A554BC60FCCE38E034 = 2131951649;
    public static int agc_0DC3A56C1AC03D404A409264B0AED075A38F9EB082F5057704EA33D4B5B9B9C9 = 2131951650;
    public static int agc_109B7B0344C0EDE50A1F3332C0015C78281E801719F522B4F20FDF815A5BCC3F = 2131951651;
    public static int agc_1DAF2070F644F3B6CEA88178D5DA98CE4A7A380B545F415B1A228519B1E134C8 = 2131951652;
    public static int agc_1F79ACBA9BD8A7666759524C3052C88689CBB5873811854517CBBE65DC268EAA = 2131951653;
    public static int agc_2CF9BE2236D08368B0649449A8546AA52B2038D467F630312C146F9EA821AC2E = 2131951654;
    public static int agc_346F273384FE025F17324187A93E7E3BFB08DD081290E00F942EE066625A31DD = 2131951655;
    public static int agc_35623988AD86DCDA34F1257D6E93F34177702C6302115D897E60D38E0816CD35 = 2131951656;
    public static int agc_3C5E7223FA10AEB1FFA081C86F85F3C23A0526877FBC6A3A77C4D36A7BA9AAB3 = 2131951657;
    public static int agc_3D7A0A63AA0374539D58FF4B3034CF00D2353E3A780A0F85C35566E329358934 = 2131951658;
    public static int agc_3FC6CD8093B4922272D7E36E11F6576A13C3767B8DFE7E7C806E0B096B233E18 = 2131951659;
    public static int agc_42CFA4FE0F87541B3B3F9793F5D829BE381703BB99853CCC25D018996F251536 = 2131951660;
    public static int agc_432BA784B7D2E3A6C73AB69659D3300DC6258E318543A10B50EA4B770C67DAB3 = 2131951661;
    public static int agc_4A1001369614B0D938752C6AB4967DE352A3ADD13CAE741A7DF78EE728F74136 = 2131951662;
    public static int agc_4D79CE1E9E81D44FFC3CBFEC80D073F18409AAC96E2DAFB11951005E99B02EDB = 2131951663;
    public static int agc_4E59F3D37D339A997CACA4A0C457DAA94A1F044555D950F1F9835B0B6F600D38 = 2131951664;
    public static int agc_52C6C717F2BEA9936D7DEDC27E412B9E7AC9A6642A6D0AEE353B2B14737100F5 = 2131951665;
    public static int agc_55A14C88686718883C90D427958F540EC05210E430ED915D772D8F34C350D08B = 2131951666;
    public static int agc_56BB9FCDF7DAFDC12F18BE8BF765769B14E090D615353A1FF24238CC17EF2F2F = 2131951667;
    public static int agc_5B1EF301F6E8D26793B9699E972C1FE3B4563543360C2A380F9C42CED9967B7B = 2131951668;
    public static int agc_5B5AF298A58B98DB86A04DB0E3B1924F7EAC7A14CA781F042E5F999BD413CC9E = 2131951669;
    public static int agc_63F3255D837430EC4C799B2B5A8091A554A101C6FAC114907463E723AF33B544 = 2131951670;
    public static int agc_66412D70318648FA3BDD00A3CB2E73EE439F788EBA8010232B3B145A1ADE18F4 = 2131951671;
    public static int agc_69589FA8E5257AA8E3C477503B5586F4B4981C77F69B612318E3FC7AF1B00890 = 2131951672;
    public static int agc_6D239E4C2FF1354F6DBB62ED715B0B2A4058A2C1B368EB9F5FAF8B457ED28FA6 = 2131951673;
    public static int agc_6DC2F1E7B3508CE97B8A34B184EAD19FADAAC83160422DE0BA2F78B0438C6A98 = 2131951674;
    public static int agc_7946AE46AB6C7F8CBDCAF61B99109C7C5309E95125FEA7458FBF603EC34F79F0 = 2131951675;
    public static int agc_7AE336DAB422A03E8E8A5A88C60ACA96939FAAC47AFC07F2870F0CAD9FB9C952 = 2131951676;
    public static int agc_82EF8D63B2BE36159522C21C4D086D73D713FEEEE73A9F1FAF569DFCE12A4EAD = 2131951677;
    public static int agc_836CE23119A6E21FA622B66B25341D1D32735FAA2839B33D60C4D59B7AD62151 = 2131951678;
    public static int agc_840FE2348B9312C51373EFB2E2F030D10C43688DDE98467C8DD63AC7DC1855AB = 2131951679;
    public static int agc_864E57EAF6D5DB70BE861700AFF6C17A93A9D202732BCB4048B0CDBB6EBF578F = 2131951680;
    public static int agc_8CBEB54DD45F5D2D07C517A93D2C07AC37E088876F07FDDF2D74CEFF5500AE68 = 2131951681;
    public static int agc_8EC943399EB9730C69A7B8E4E46D24911E8F900AC2F52A3DF251327694CD8EFA = 2131951682;
    public static int agc_921057513A7C8EA60A9AB168E9BE65F5A2A40F47A2725FF4CDDC8793353BD4D3 = 2131951683;
    public static int agc_943F28EFD067BBA193A2BABED8B2DCC2AB346B483A7A7FFE4EEF97B6A6E8E95B = 2131951684;
    public static int agc_9DC49C8F80976A4BBF66BAEB9E45411D48B9FF330496D999644E7835EBBC949C = 2131951685;
    public static int agc_A957AA80726AF0C438189B1E3703E5FF6FE072D7AEA1E90C98FC5AD863C11F19 = 2131951686;
    public static int agc_B1D468BFE76734080F76B2B7AFCD4E74561AE0CB6D3E48BC35857EFB95EA0BA0 = 2131951687;
    public static int agc_B27AF20A9C5C1AF5C9321B038A090D4201968080E00BC532C796B6B908962865 = 2131951688;
    public static int agc_B306EDA810E24A85B9E96B29457CBA22E7AB7624F9F2D241D325EAA1B74DAB4B = 2131951689;
    public static int agc_B67855847386884DB0CC7F366F0BDBE5590016B80BB3F5DD82FCAB6DA71B308E = 2131951690;
    public static int agc_B9EAB77AB7FDFB9A9577EEAC5B15C13D00CD198883FD8D2BCF6CD048B1DB8EAC = 2131951691;
    public static int agc_BBDF9F0726A01601D4E4BF9E72773A433618FB3F7514B54A33FF474E7DAB506D = 2131951692;
    public static int agc_BC901C8B36CDC03EBB04723478E129DF780D638FD72D54B370EA8D3B66E0F004 = 2131951693;
    public static int agc_C3DED0D7C90067F30C634C6CDEFFC61344FA2694CC52ECE824A3F70C8CDFA666 = 2131951694;
    public static int agc_C4330BAE8FC09BD4A959CF04DAEE8EFE115C9EDA57BA69F3289EE86FD4D9202E = 2131951695;
    public static int agc_C5B898FED8EB426373F5B7236223347292A472BFE8B3AF180298BA6A87272CB5 = 2131951696;
    public static int agc_C614C7C98C4CAB19398311B2C2FE838A2E7F3C715B230710A5E58E3E578F45BB = 2131951697;
    public static int agc_C84FA3884427F8CBBA6C61F1A49F27195E388EEB48D06EBE4BF55B847BA24A19 = 2131951698;
    public static int agc_D96112F0F656550C8068DE16CF313478D253DDAF4E18EEE01F6D94CA6DD5013F = 2131951699;
    public static int agc_E0F2A5F770721323CD9E494601CD2DD641D0544D4AD53BF2F693C48164005168 = 2131951700;
    public static int agc_EB3381D0A0BF05A68A3A3BB3A0A5F32CA98503EC69D0CA217FC3A1403801B633 = 2131951701;
    public static int agc_EE001E9D3CDF6CA23C0A5C2EBFBC2CBC03C17F2BF79DC1B5241B449FE461874D = 2131951702;
    public static int agc_F56D9E20C47154729D3F411FD73FA2BDDF0330EB0A9873ACC352CC371FC5A767 = 2131951703;
    public static int agc_F8EBEB2E04C248348C1BA7F1864FC2965663846860E09D6B39E6EA5DE4E88862 = 2131951704;
    public static int agc_FD0DD1D94F57432D9B43A79F2E139F3DEFAF32FD2DEAB955F17285863E78F8A5 = 2131951705;
    public static int agc_plugin_02CAC09AC82718922B7A47188A3EF7CB928CA8D0EBE456FE3A763223DC25E33E = 2131951706;
    public static int agc_plugin_039385256A8E064A3FBA0E5DC382B8F03961789D7A12A9D0BB248FFEDD6D1470 = 2131951707;
    public static int agc_plugin_0692DAD5D21427E7CCE627E8DC1ED71FDB307EBDC4DFB3A554BC60FCCE38E034 = 2131951708;
    public static int agc_plugin_0DC3A56C1AC03D404A409264B0AED075A38F9EB082F5057704EA33D4B5B9B9C9 = 2131951709;
    public static int agc_plugin_109B7B0344C0EDE50A1F3332C0015C78281E801719F522B4F20FDF815A5BCC3F = 2131951710;
    public static int agc_plugin_1DAF2070F644F3B6CEA88178D5DA98CE4A7A380B545F415B1A228519B1E134C8 = 2131951711;
    public static int agc_plugin_20C39C427C0DC45EDDE623F1961B39EF8692D82E13D5C53E83B87FE9C2545BE3 = 2131951712;
    public static int agc_plugin_2CF9BE2236D08368B0649449A8546AA52B2038D467F630312C146F9EA821AC2E = 2131951713;
    public static int agc_plugin_346F273384FE025F17324187A93E7E3BFB08DD081290E00F942EE066625A31DD = 2131951714;
    public static int agc_plugin_35623988AD86DCDA34F1257D6E93F34177702C6302115D897E60D38E0816CD35 = 2131951715;
    public static int agc_plugin_3C5E7223FA10AEB1FFA081C86F85F3C23A0526877FBC6A3A77C4D36A7BA9AAB3 = 2131951716;
    public static int agc_plugin_3D7A0A63AA0374539D58FF4B3034CF00D2353E3A780A0F85C35566E329358934 = 2131951717;
    public static int agc_plugin_3FC6CD8093B4922272D7E36E11F6576A13C3767B8DFE7E7C806E0B096B233E18 = 2131951718;
    public static int agc_plugin_42CFA4FE0F87541B3B3F9793F5D829BE381703BB99853CCC25D018996F251536 = 2131951719;
    public static int agc_plugin_432BA784B7D2E3A6C73AB69659D3300DC6258E318543A10B50EA4B770C67DAB3 = 2131951720;
    public static int agc_plugin_4A1001369614B0D938752C6AB4967DE352A3ADD13CAE741A7DF78EE728F74136 = 2131951721;
    public static int agc_plugin_4D79CE1E9E81D44FFC3CBFEC80D073F18409AAC96E2DAFB11951005E99B02EDB = 2131951722;
    public static int agc_plugin_4E59F3D37D339A997CACA4A0C457DAA94A1F044555D950F1F9835B0B6F600D38 = 2131951723;
    public static int agc_plugin_52C6C717F2BEA9936D7DEDC27E412B9E7AC9A6642A6D0AEE353B2B14737100F5 = 2131951724;
    public static int agc_plugin_55A14C88686718883C90D427958F540EC05210E430ED915D772D8F34C350D08B = 2131951725;
    public static int agc_plugin_56BB9FCDF7DAFDC12F18BE8BF765769B14E090D615353A1FF24238CC17EF2F2F = 2131951726;
    public static int agc_plugin_5B1EF301F6E8D26793B9699E972C1FE3B4563543360C2A380F9C42CED9967B7B = 2131951727;
    public static int agc_plugin_5B5AF298A58B98DB86A04DB0E3B1924F7EAC7A14CA781F042E5F999BD413CC9E = 2131951728;
    public static int agc_plugin_63F3255D837430EC4C799B2B5A8091A554A101C6FAC114907463E723AF33B544 = 2131951729;
    public static int agc_plugin_66412D70318648FA3BDD00A3CB2E73EE439F788EBA8010232B3B145A1ADE18F4 = 2131951730;
    public static int agc_plugin_69589FA8E5257AA8E3C477503B5586F4B4981C77F69B612318E3FC7AF1B00890 = 2131951731;
    public static int agc_plugin_6D239E4C2FF1354F6DBB62ED715B0B2A4058A2C1B368EB9F5FAF8B457ED28FA6 = 2131951732;
    public static int agc_plugin_6DC2F1E7B3508CE97B8A34B184EAD19FADAAC83160422DE0BA2F78B0438C6A98 = 2131951733;
    public static int agc_plugin_7946AE46AB6C7F8CBDCAF61B99109C7C5309E95125FEA7458FBF603EC34F79F0 = 2131951734;
    public static int agc_plugin_7AE336DAB422A03E8E8A5A88C60ACA96939FAAC47AFC07F2870F0CAD9FB9C952 = 2131951735;
    public static int agc_plugin_82EF8D63B2BE36159522C21C4D086D73D713FEEEE73A9F1FAF569DFCE12A4EAD = 2131951736;
    public static int agc_plugin_836CE23119A6E21FA622B66B25341D1D32735FAA2839B33D60C4D59B7AD62151 = 2131951737;
    public static int agc_plugin_840FE2348B9312C51373EFB2E2F030D10C43688DDE98467C8DD63AC7DC1855AB = 2131951738;
    public static int agc_plugin_864E57EAF6D5DB70BE861700AFF6C17A93A9D202732BCB4048B0CDBB6EBF578F = 2131951739;
    public static int agc_plugin_8CBEB54DD45F5D2D07C517A93D2C07AC37E088876F07FDDF2D74CEFF5500AE68 = 2131951740;
    public static int agc_plugin_8EC943399EB9730C69A7B8E4E46D24911E8F900AC2F52A3DF251327694CD8EFA = 2131951741;
    public static int agc_plugin_921057513A7C8EA60A9AB168E9BE65F5A2A40F47A2725FF4CDDC8793353BD4D3 = 2131951742;
    public static int agc_plugin_943F28EFD067BBA193A2BABED8B2DCC2AB346B483A7A7FFE4EEF97B6A6E8E95B = 2131951743;
    public static int agc_plugin_9DC49C8F80976A4BBF66BAEB9E45411D48B9FF330496D999644E7835EBBC949C = 2131951744;
    public static int agc_plugin_A957AA80726AF0C438189B1E3703E5FF6FE072D7AEA1E90C98FC5AD863C11F19 = 2131951745;
    public static int agc_plugin_B1D468BFE76734080F76B2B7AFCD4E74561AE0CB6D3E48BC35857EFB95EA0BA0 = 2131951746;
    public static int agc_plugin_B27AF20A9C5C1AF5C9321B038A090D4201968080E00BC532C796B6B908962865 = 2131951747;
    public static int agc_plugin_B306EDA810E24A85B9E96B29457CBA22E7AB7624F9F2D241D325EAA1B74DAB4B = 2131951748;
    public static int agc_plugin_B67855847386884DB0CC7F366F0BDBE5590016B80BB3F5DD82FCAB6DA71B308E = 2131951749;
    public static int agc_plugin_BBDF9F0726A01601D4E4BF9E72773A433618FB3F7514B54A33FF474E7DAB506D = 2131951750;
    public static int agc_plugin_BC901C8B36CDC03EBB04723478E129DF780D638FD72D54B370EA8D3B66E0F004 = 2131951751;
    public static int agc_plugin_C3DED0D7C90067F30C634C6CDEFFC61344FA2694CC52ECE824A3F70C8CDFA666 = 2131951752;
    public static int agc_plugin_C4330BAE8FC09BD4A959CF04DAEE8EFE115C9EDA57BA69F3289EE86FD4D9202E = 2131951753;
    public static int agc_plugin_C5B898FED8EB426373F5B7236223347292A472BFE8B3AF180298BA6A87272CB5 = 2131951754;
    public static int agc_plugin_C614C7C98C4CAB19398311B2C2FE838A2E7F3C715B230710A5E58E3E578F45BB = 2131951755;
    public static int agc_plugin_C84FA3884427F8CBBA6C61F1A49F27195E388EEB48D06EBE4BF55B847BA24A19 = 2131951756;
    public static int agc_plugin_DA2F073E06F78938166F247273729DFE465BF7E46105C13CE7CC651047BF0CA4 = 2131951757;
    public static int agc_plugin_E0F2A5F770721323CD9E494601CD2DD641D0544D4AD53BF2F693C48164005168 = 2131951758;
    public static int agc_plugin_EB3381D0A0BF05A68A3A3BB3A0A5F32CA98503EC69D0CA217FC3A1403801B633 = 2131951759;
    public static int agc_plugin_EE001E9D3CDF6CA23C0A5C2EBFBC2CBC03C17F2BF79DC1B5241B449FE461874D = 2131951760;
    public static int agc_plugin_F8EBEB2E04C248348C1BA7F1864FC2965663846860E09D6B39E6EA5DE4E88862 = 2131951761;
    public static int agc_plugin_FD0DD1D94F57432D9B43A79F2E139F3DEFAF32FD2DEAB955F17285863E78F8A5 = 2131951762;
    /**
     * app_name and app_name_vo are separate ids, so editing one string leaves the other unchanged.
     */
    public static int app_name = 2131951764;
    public static int app_name_vo = 2131951765;
    public static int apply_to_all = 2131951767;
    public static int cancel = 2131951782;
    public static int clear = 2131951788;
    public static int compress_end = 2131951792;
    public static int compress_start = 2131951793;
    public static int count_time = 2131951796;
    public static int course = 2131951797;
    public static int delete_error = 2131951800;
    public static int dialog_delete_hint = 2131951806;
    public static int dialog_delete_video = 2131951807;
    public static int dialog_important_title = 2131951808;
    public static int dialog_issave = 2131951809;
    public static int dialog_loadIng = 2131951810;
    public static int dialog_miui_service_window_msg = 2131951812;
    public static int dialog_miui_window_msg = 2131951813;
    public static int dialog_open = 2131951815;
    public static int dialog_oppo50_window_msg = 2131951816;
    public static int dialog_permission_title = 2131951817;
    public static int dialog_recovery_clear_video = 2131951818;
    public static int dialog_recovery_delete_video = 2131951819;
    public static int dialog_vivo_window_msg = 2131951823;
    public static int dialog_window_msg = 2131951824;
    public static int edit_bg = 2131951825;
    public static int edit_canvas = 2131951826;
    public static int edit_compress = 2131951827;
    public static int edit_compress_hint = 2131951828;
    public static int edit_cut = 2131951829;
    public static int edit_error = 2131951830;
    public static int edit_filter = 2131951831;
    public static int edit_frame = 2131951832;
    public static int edit_gif = 2131951833;
    public static int edit_gif_hint = 2131951834;
    public static int edit_gif_msg = 2131951835;
    public static int edit_gif_time_error = 2131951836;
    public static int edit_img = 2131951837;
    public static int edit_img_hint = 2131951838;
    public static int edit_inverted = 2131951839;
    public static int edit_mosaic = 2131951840;
    public static int edit_rotate = 2131951841;
    public static int edit_tagging = 2131951842;
    public static int edit_tailor = 2131951843;
    public static int edit_time_error = 2131951844;
    public static int edit_video = 2131951845;
    /**
     * These labels pair with the R$mipmap filter_* images by name only. edit_video_filter_no is
     * the one label without a matching image.
     */
    public static int edit_video_filter_air = 2131951846;
    public static int edit_video_filter_antique = 2131951847;
    public static int edit_video_filter_calm = 2131951848;
    public static int edit_video_filter_cool = 2131951849;
    public static int edit_video_filter_crayon = 2131951850;
    public static int edit_video_filter_emotion = 2131951851;
    public static int edit_video_filter_evergreen = 2131951852;
    public static int edit_video_filter_fairy = 2131951853;
    public static int edit_video_filter_fragrant = 2131951854;
    public static int edit_video_filter_ideal = 2131951855;
    public static int edit_video_filter_inkwell = 2131951856;
    public static int edit_video_filter_latte = 2131951857;
    public static int edit_video_filter_no = 2131951858;
    public static int edit_video_filter_nostalgia = 2131951859;
    public static int edit_video_filter_photograph = 2131951860;
    public static int edit_video_filter_pixar = 2131951861;
    public static int edit_video_filter_records = 2131951862;
    public static int edit_video_filter_romance = 2131951863;
    public static int edit_video_filter_sakura = 2131951864;
    public static int edit_video_filter_sketch = 2131951865;
    public static int edit_video_filter_sunny = 2131951866;
    public static int edit_video_filter_sunraise = 2131951867;
    public static int edit_video_filter_sunset = 2131951868;
    public static int edit_video_filter_sweets = 2131951869;
    public static int edit_video_filter_tender = 2131951870;
    public static int edit_video_filter_vibrant = 2131951871;
    public static int edit_video_filter_warm = 2131951872;
    public static int edit_video_filter_whitening = 2131951873;
    public static int edit_video_hint = 2131951874;
    public static int error_load_img = 2131951877;
    public static int error_rotate = 2131951878;
    public static int feed_back_hint = 2131951934;
    public static int feed_back_sub = 2131951935;
    public static int file_miss = 2131951937;
    public static int file_size = 2131951938;
    public static int icp_text = 2131951974;
    public static int img_select_all = 2131951975;
    public static int img_select_image = 2131951976;
    public static int img_select_success = 2131951977;
    public static int img_select_video = 2131951978;
    public static int inverteding = 2131951979;
    public static int loadIng = 2131951985;
    public static int load_error = 2131951986;
    public static int need_stop = 2131952088;
    public static int no_edit_gif = 2131952090;
    public static int no_network = 2131952091;
    public static int no_pic_error = 2131952093;
    public static int no_video_error = 2131952094;
    public static int no_window = 2131952095;
    public static int notification_text = 2131952097;
    public static int ok = 2131952101;
    public static int open_video_error = 2131952102;
    public static int per_tip = 2131952109;
    public static int preview = 2131952112;
    public static int privacy_text = 2131952113;
    public static int record_error = 2131952118;
    public static int record_start = 2131952119;
    public static int record_success = 2131952120;
    public static int recorder_length_time = 2131952121;
    /**
     * Each rename failure case has its own message id: rename_error, rename_exist,
     * rename_exist_space and rename_null_error.
     */
    public static int rename_error = 2131952122;
    public static int rename_exist = 2131952123;
    public static int rename_exist_space = 2131952124;
    public static int rename_null_error = 2131952125;
    public static int save = 2131952129;
    public static int save_error = 2131952130;
    public static int save_success = 2131952131;
    public static int save_success_two = 2131952132;
    public static int saveing = 2131952133;
    public static int setting_agreement = 2131952139;
    public static int setting_control = 2131952140;
    public static int setting_copy = 2131952141;
    public static int setting_feed_back = 2131952142;
    public static int setting_hide_count_time = 2131952143;
    public static int setting_hide_count_time_tip = 2131952144;
    public static int setting_hide_window = 2131952145;
    public static int setting_hide_window_tip = 2131952146;
    public static int setting_notification_permission = 2131952147;
    public static int setting_notification_permission_tip = 2131952148;
    public static int setting_other = 2131952149;
    public static int setting_path = 2131952150;
    public static int setting_permission_open = 2131952151;
    public static int setting_preview = 2131952152;
    public static int setting_preview_tip = 2131952153;
    public static int setting_privacy_policy = 2131952154;
    public static int setting_shake_stop = 2131952155;
    public static int setting_shake_stop_tip = 2131952156;
    public static int setting_sound = 2131952157;
    public static int setting_sound_tip = 2131952158;
    public static int setting_subsection = 2131952159;
    public static int setting_subsection_tip = 2131952160;
    public static int setting_version = 2131952161;
    public static int setting_video = 2131952162;
    public static int setting_video_bitrate = 2131952163;
    public static int setting_video_framerate = 2131952164;
    public static int setting_video_orientation = 2131952165;
    public static int setting_video_resolution = 2131952166;
    public static int setting_video_sound = 2131952167;
    public static int setting_window_permission = 2131952168;
    public static int setting_window_permission_tip = 2131952169;
    public static int share_text = 2131952170;
    public static int store_failure = 2131952175;
    public static int video_error = 2131952384;
    public static int video_load_error = 2131952385;
}
