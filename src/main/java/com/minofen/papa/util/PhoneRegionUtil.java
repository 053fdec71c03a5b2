/*
 * Maps region codes of the form "3166-2:XX" to phone-length rules, phone validation, emergency
 * numbers, international dialing codes and resource IDs, and lists those codes grouped by
 * continent. The lookup methods are static and compare the full prefixed string exactly, so
 * callers must pass codes as they appear in the arrays, with the "3166-2:" prefix and upper-case
 * letters. The continent arrays and allRegions are instance fields reached through the lazily
 * built singleton from getInstance, while the static lookups need no instance at all. Each lookup
 * starts from a fallback value and replaces it only when a case matches, so an unknown code yields
 * that fallback rather than an error; a null code still throws wherever equals is called on it or
 * it reaches a switch.
 */
package com.minofen.papa.util;

/**
 * Holds the region tables behind a single shared instance. The lookups below are static and read
 * none of the instance fields, so they can be called without getInstance; only the arrays require
 * an instance.
 */
public class PhoneRegionUtil {
    /**
     * Stays null until the first getInstance call, then holds the one object for as long as the
     * class is loaded; nothing in this class resets it.
     */
    private static PhoneRegionUtil instance = null;

    /**
     * Private, so getInstance is the only way code outside this class can obtain an object. It
     * does no work because all instance state comes from the field initializers, which run before
     * this body.
     */
    private PhoneRegionUtil() {
    }

    /**
     * Returns the shared instance, creating it on the first call with a check, lock, check
     * sequence so that later calls avoid taking the lock.
     */
    public static PhoneRegionUtil getInstance() {
        // Fast path: once the instance exists, callers return without synchronizing, so repeated
        // calls cost a single field read.
        if (instance == null) {
            // Locking on the class object means concurrent first callers take turns at the
            // creation step below.
            synchronized (PhoneRegionUtil.class) {
                // Checked again inside the lock because another thread may have created the
                // instance while this one waited; without this second test, two objects could be
                // built and callers would hold different array objects.
                if (instance == null) {
                    instance = new PhoneRegionUtil();
                }
            }
        }
        // Every caller after creation gets this same object, so the public arrays it exposes are
        // shared, and an element written through one reference is seen by every other holder.
        return instance;
    }

    // 各大洲名称的字符串资源 ID
    public int[] regionNameIds = new int[]{
            2131755018,
            2131755062,
            2131755009,
            2131755126,
            2131755012,
    };

    /**
     * Oceania codes, matching the first seven entries of allRegions. Adding a code here does not
     * add it to allRegions, which is a separate literal, and gives it no case in any lookup
     * method, so it would receive every fallback value: "110", "86", the default icon ID and the
     * default text ID.
     */
    public String[] oceaniaRegions = new String[]{
            "3166-2:AU", // 澳大利亚
            "3166-2:NZ", // 新西兰
            "3166-2:PG", // 巴布亚新几内亚
            "3166-2:FJ", // 斐济
            "3166-2:WS", // 萨摩亚
            "3166-2:TO", // 汤加
            "3166-2:VU", // 瓦努阿图
    };

    /**
     * Americas codes, with US and CA ahead of a blank line. Those two are the codes that share one
     * case in getCountryCode and both return "1". BO from this list has no case in
     * getEmergencyNumber and so gets "110" there.
     */
    public String[] americasRegions = new String[]{
            "3166-2:US", // 美国
            "3166-2:CA", // 加拿大

            "3166-2:AR", // 阿根廷
            "3166-2:AG", // 安提瓜及巴布达
            "3166-2:BB", // 巴巴多斯
            "3166-2:BR", // 巴西
            "3166-2:PE", // 秘鲁
            "3166-2:BO", // 玻利维亚
            "3166-2:DM", // 多米尼加
            "3166-2:EC", // 厄瓜多尔
            "3166-2:CO", // 哥伦比亚
            "3166-2:GD", // 格林纳达
            "3166-2:CR", // 哥斯达黎加
            "3166-2:CU", // 古巴
            "3166-2:GY", // 圭亚那
            "3166-2:MX", // 墨西哥
            "3166-2:SR", // 苏里南
            "3166-2:TT", // 特立尼达和多巴哥
            "3166-2:VE", // 委内瑞拉
            "3166-2:UY", // 乌拉圭
            "3166-2:JM", // 牙买加
            "3166-2:CL", // 智利
            "3166-2:PA", // 巴拿马
            "3166-2:HN", // 宏都拉斯

    };

    /**
     * Asia codes, opening with CN, TW, MO and HK. CN is the only code that any of
     * getMaxPhoneLength, isValidLength and isValidPhone treats specially; TW, MO and HK fall under
     * the general 4 to 15 digit rule. CN is also the only code from any array without a case in
     * getTextResId or getIconResId.
     */
    public String[] asiaRegions = new String[]{
            "3166-2:CN", // 中国 (大陆)
            "3166-2:TW", // 中国 (台湾省)
            "3166-2:MO", // 中国 (澳门特别行政区)
            "3166-2:HK", // 中国 (香港特别行政区)

            "3166-2:JP", // 日本
            "3166-2:MY", // 马来西亚
            "3166-2:TH", // 泰国
            "3166-2:IN", // 印度
            "3166-2:ID", // 印度尼西亚
            "3166-2:AF", // 阿富汗
            "3166-2:AZ", // 阿塞拜疆
            "3166-2:BH", // 巴林
            "3166-2:BD", // 孟加拉
            "3166-2:BN", // 文莱
            "3166-2:KH", // 柬埔寨
            "3166-2:TP", // 东帝汶
            "3166-2:KG", // 吉尔吉斯
            "3166-2:IR", // 伊朗
            "3166-2:IQ", // 伊拉克
            "3166-2:IL", // 以色列
            "3166-2:JO", // 约旦
            "3166-2:KZ", // 哈萨克斯坦
            "3166-2:KR", // 韩国
            "3166-2:KW", // 科威特
            "3166-2:LA", // 老挝
            "3166-2:LB", // 黎巴嫩
            "3166-2:MV", // 马尔代夫
            "3166-2:MN", // 蒙古
            "3166-2:MM", // 缅甸
            "3166-2:NP", // 尼泊尔
            "3166-2:OM", // 阿曼
            "3166-2:PK", // 巴基斯坦
            "3166-2:PS", // 巴勒斯坦
            "3166-2:PH", // 菲律宾
            "3166-2:QA", // 卡塔尔
            "3166-2:SA", // 沙特阿拉伯
            "3166-2:SG", // 新加坡
            "3166-2:LK", // 斯里兰卡
            "3166-2:SY", // 叙利亚
            "3166-2:TJ", // 塔吉克斯坦
            "3166-2:TR", // 土耳其
            "3166-2:TM", // 土库曼斯坦
            "3166-2:AE", // 阿联酋
            "3166-2:UZ", // 乌兹别克斯坦
            "3166-2:VN", // 越南
            "3166-2:YE", // 也门
    };

    /**
     * Europe codes. AD, EE and DE have no case in getEmergencyNumber, so each returns the fallback
     * "110" there; AD and EE also lack a case in getCountryCode and so return "86".
     */
    public String[] europeRegions = new String[]{
            "3166-2:GB", // 英国
            "3166-2:AL", // 阿尔巴尼亚
            "3166-2:IE", // 爱尔兰
            "3166-2:EE", // 爱沙尼亚
            "3166-2:AD", // 安道尔
            "3166-2:AT", // 奥地利
            "3166-2:BY", // 白俄罗斯
            "3166-2:BG", // 保加利亚
            "3166-2:BE", // 比利时
            "3166-2:IS", // 冰岛
            "3166-2:BA", // 波黑
            "3166-2:PL", // 波兰
            "3166-2:DK", // 丹麦
            "3166-2:DE", // 德国
            "3166-2:RU", // 俄罗斯
            "3166-2:FR", // 法国
            "3166-2:FI", // 芬兰
            "3166-2:NL", // 荷兰
            "3166-2:CZ", // 捷克
            "3166-2:HR", // 克罗地亚
            "3166-2:LV", // 拉脱维亚
            "3166-2:LT", // 立陶宛
            "3166-2:LU", // 卢森堡
            "3166-2:RO", // 罗马尼亚
            "3166-2:MT", // 马耳他
            "3166-2:MK", // 马其顿
            "3166-2:MD", // 摩尔多瓦
            "3166-2:NO", // 挪威
            "3166-2:PT", // 葡萄牙
            "3166-2:SE", // 瑞典
            "3166-2:CH", // 瑞士
            "3166-2:RS", // 塞尔维亚
            "3166-2:CY", // 塞浦路斯
            "3166-2:SK", // 斯洛伐克
            "3166-2:SI", // 斯洛文尼亚
            "3166-2:UA", // 乌克兰
            "3166-2:ES", // 西班牙
            "3166-2:GR", // 希腊
            "3166-2:HU", // 匈牙利
            "3166-2:AM", // 亚美尼亚
            "3166-2:IT", // 意大利
            "3166-2:ME", // 黑山共和国
            "3166-2:LI", // 列支敦士登
    };

    /**
     * Africa codes, the final group of allRegions. Only EG and ZA from this list have cases in
     * getCountryCode and getIconResId; every other African code gets "86" and the fallback icon ID
     * 2131558610.
     */
    public String[] africaRegions = new String[]{
            "3166-2:DZ", // 阿尔及利亚
            "3166-2:EG", // 埃及
            "3166-2:ET", // 埃塞俄比亚
            "3166-2:AO", // 安哥拉
            "3166-2:BJ", // 贝宁
            "3166-2:BW", // 博茨瓦纳
            "3166-2:BI", // 布隆迪
            "3166-2:GQ", // 赤道几内亚
            "3166-2:TG", // 多哥
            "3166-2:ER", // 厄立特里亚
            "3166-2:CV", // 佛得角
            "3166-2:CG", // 刚果
            "3166-2:CD", // 刚果民主共和国
            "3166-2:DJ", // 吉布提
            "3166-2:GN", // 几内亚
            "3166-2:GW", // 几内亚比绍
            "3166-2:GH", // 加纳
            "3166-2:GA", // 加蓬
            "3166-2:ZW", // 津巴布韦
            "3166-2:CM", // 喀麦隆
            "3166-2:CI", // 科特迪瓦
            "3166-2:KE", // 肯尼亚
            "3166-2:LS", // 莱索托
            "3166-2:LR", // 利比里亚
            "3166-2:RW", // 卢旺达
            "3166-2:MG", // 马达加斯加
            "3166-2:ML", // 马里
            "3166-2:MU", // 毛里求斯
            "3166-2:MR", // 毛里塔尼亚
            "3166-2:MA", // 摩洛哥
            "3166-2:NA", // 纳米比亚
            "3166-2:ZA", // 南非
            "3166-2:NE", // 尼日尔
            "3166-2:NG", // 尼日利亚
            "3166-2:SL", // 塞拉利昂
            "3166-2:SN", // 塞内加尔
            "3166-2:SC", // 塞舌尔
            "3166-2:SD", // 苏丹
            "3166-2:TZ", // 坦桑尼亚
            "3166-2:TN", // 突尼斯
            "3166-2:UG", // 乌干达
            "3166-2:ZM", // 赞比亚
            "3166-2:TD", // 乍得
            "3166-2:CF", // 中非共和国
            "3166-2:MW", // 马拉维
    };

    /**
     * Repeats the five continent arrays back to back in the order Oceania, Americas, Asia, Europe,
     * Africa, so index 0 is "3166-2:AU" and the last entry is "3166-2:MW". Being an independent
     * literal, it has to be edited by hand whenever a continent array changes, or iterating this
     * array and iterating the five groups will give different sets of codes.
     */
    public String[] allRegions = new String[]{
            "3166-2:AU", // 澳大利亚
            "3166-2:NZ", // 新西兰
            "3166-2:PG", // 巴布亚新几内亚
            "3166-2:FJ", // 斐济
            "3166-2:WS", // 萨摩亚
            "3166-2:TO", // 汤加
            "3166-2:VU", // 瓦努阿图

            "3166-2:US", // 美国
            "3166-2:CA", // 加拿大

            "3166-2:AR", // 阿根廷
            "3166-2:AG", // 安提瓜及巴布达
            "3166-2:BB", // 巴巴多斯
            "3166-2:BR", // 巴西
            "3166-2:PE", // 秘鲁
            "3166-2:BO", // 玻利维亚
            "3166-2:DM", // 多米尼加
            "3166-2:EC", // 厄瓜多尔
            "3166-2:CO", // 哥伦比亚
            "3166-2:GD", // 格林纳达
            "3166-2:CR", // 哥斯达黎加
            "3166-2:CU", // 古巴
            "3166-2:GY", // 圭亚那
            "3166-2:MX", // 墨西哥
            "3166-2:SR", // 苏里南
            "3166-2:TT", // 特立尼达和多巴哥
            "3166-2:VE", // 委内瑞拉
            "3166-2:UY", // 乌拉圭
            "3166-2:JM", // 牙买加
            "3166-2:CL", // 智利
            "3166-2:PA", // 巴拿马
            "3166-2:HN", // 宏都拉斯

            "3166-2:CN", // 中国 (大陆)
            "3166-2:TW", // 中国 (台湾省)
            "3166-2:MO", // 中国 (澳门特别行政区)
            "3166-2:HK", // 中国 (香港特别行政区)

            "3166-2:JP", // 日本
            "3166-2:MY", // 马来西亚
            "3166-2:TH", // 泰国
            "3166-2:IN", // 印度
            "3166-2:ID", // 印度尼西亚
            "3166-2:AF", // 阿富汗
            "3166-2:AZ", // 阿塞拜疆
            "3166-2:BH", // 巴林
            "3166-2:BD", // 孟加拉
            "3166-2:BN", // 文莱
            "3166-2:KH", // 柬埔寨
            "3166-2:TP", // 东帝汶
            "3166-2:KG", // 吉尔吉斯
            "3166-2:IR", // 伊朗
            "3166-2:IQ", // 伊拉克
            "3166-2:IL", // 以色列
            "3166-2:JO", // 约旦
            "3166-2:KZ", // 哈萨克斯坦
            "3166-2:KR", // 韩国
            "3166-2:KW", // 科威特
            "3166-2:LA", // 老挝
            "3166-2:LB", // 黎巴嫩
            "3166-2:MV", // 马尔代夫
            "3166-2:MN", // 蒙古
            "3166-2:MM", // 缅甸
            "3166-2:NP", // 尼泊尔
            "3166-2:OM", // 阿曼
            "3166-2:PK", // 巴基斯坦
            "3166-2:PS", // 巴勒斯坦
            "3166-2:PH", // 菲律宾
            "3166-2:QA", // 卡塔尔
            "3166-2:SA", // 沙特阿拉伯
            "3166-2:SG", // 新加坡
            "3166-2:LK", // 斯里兰卡
            "3166-2:SY", // 叙利亚
            "3166-2:TJ", // 塔吉克斯坦
            "3166-2:TR", // 土耳其
            "3166-2:TM", // 土库曼斯坦
            "3166-2:AE", // 阿联酋
            "3166-2:UZ", // 乌兹别克斯坦
            "3166-2:VN", // 越南
            "3166-2:YE", // 也门

            "3166-2:GB", // 英国
            "3166-2:AL", // 阿尔巴尼亚
            "3166-2:IE", // 爱尔兰
            "3166-2:EE", // 爱沙尼亚
            "3166-2:AD", // 安道尔
            "3166-2:AT", // 奥地利
            "3166-2:BY", // 白俄罗斯
            "3166-2:BG", // 保加利亚
            "3166-2:BE", // 比利时
            "3166-2:IS", // 冰岛
            "3166-2:BA", // 波黑
            "3166-2:PL", // 波兰
            "3166-2:DK", // 丹麦
            "3166-2:DE", // 德国
            "3166-2:RU", // 俄罗斯
            "3166-2:FR", // 法国
            "3166-2:FI", // 芬兰
            "3166-2:NL", // 荷兰
            "3166-2:CZ", // 捷克
            "3166-2:HR", // 克罗地亚
            "3166-2:LV", // 拉脱维亚
            "3166-2:LT", // 立陶宛
            "3166-2:LU", // 卢森堡
            "3166-2:RO", // 罗马尼亚
            "3166-2:MT", // 马耳他
            "3166-2:MK", // 马其顿
            "3166-2:MD", // 摩尔多瓦
            "3166-2:NO", // 挪威
            "3166-2:PT", // 葡萄牙
            "3166-2:SE", // 瑞典
            "3166-2:CH", // 瑞士
            "3166-2:RS", // 塞尔维亚
            "3166-2:CY", // 塞浦路斯
            "3166-2:SK", // 斯洛伐克
            "3166-2:SI", // 斯洛文尼亚
            "3166-2:UA", // 乌克兰
            "3166-2:ES", // 西班牙
            "3166-2:GR", // 希腊
            "3166-2:HU", // 匈牙利
            "3166-2:AM", // 亚美尼亚
            "3166-2:IT", // 意大利
            "3166-2:ME", // 黑山共和国
            "3166-2:LI", // 列支敦士登

            "3166-2:DZ", // 阿尔及利亚
            "3166-2:EG", // 埃及
            "3166-2:ET", // 埃塞俄比亚
            "3166-2:AO", // 安哥拉
            "3166-2:BJ", // 贝宁
            "3166-2:BW", // 博茨瓦纳
            "3166-2:BI", // 布隆迪
            "3166-2:GQ", // 赤道几内亚
            "3166-2:TG", // 多哥
            "3166-2:ER", // 厄立特里亚
            "3166-2:CV", // 佛得角
            "3166-2:CG", // 刚果
            "3166-2:CD", // 刚果民主共和国
            "3166-2:DJ", // 吉布提
            "3166-2:GN", // 几内亚
            "3166-2:GW", // 几内亚比绍
            "3166-2:GH", // 加纳
            "3166-2:GA", // 加蓬
            "3166-2:ZW", // 津巴布韦
            "3166-2:CM", // 喀麦隆
            "3166-2:CI", // 科特迪瓦
            "3166-2:KE", // 肯尼亚
            "3166-2:LS", // 莱索托
            "3166-2:LR", // 利比里亚
            "3166-2:RW", // 卢旺达
            "3166-2:MG", // 马达加斯加
            "3166-2:ML", // 马里
            "3166-2:MU", // 毛里求斯
            "3166-2:MR", // 毛里塔尼亚
            "3166-2:MA", // 摩洛哥
            "3166-2:NA", // 纳米比亚
            "3166-2:ZA", // 南非
            "3166-2:NE", // 尼日尔
            "3166-2:NG", // 尼日利亚
            "3166-2:SL", // 塞拉利昂
            "3166-2:SN", // 塞内加尔
            "3166-2:SC", // 塞舌尔
            "3166-2:SD", // 苏丹
            "3166-2:TZ", // 坦桑尼亚
            "3166-2:TN", // 突尼斯
            "3166-2:UG", // 乌干达
            "3166-2:ZM", // 赞比亚
            "3166-2:TD", // 乍得
            "3166-2:CF", // 中非共和国
            "3166-2:MW", // 马拉维
    };

    /**
     * Returns the longest phone entry allowed for a region: 11 for exactly "3166-2:CN" and 15 for
     * anything else, including unknown codes. Because equals is called on regionCode itself, a
     * null code throws NullPointerException here, whereas isValidLength and isValidPhone put the
     * literal first and accept null.
     */
    public static int getMaxPhoneLength(String regionCode) {
        // Fallback used for every code other than CN; it equals the upper bound in isValidLength
        // and in the isValidPhone pattern, so the three agree on a 15-digit ceiling.
        int maxPhoneLength = 15;
        // The comparison is case-sensitive and needs the prefix: "3166-2:cn" or a bare "CN" does
        // not match and gets 15.
        if (regionCode.equals("3166-2:CN")) {
            maxPhoneLength = 11;
        }
        // Example: "3166-2:CN" returns 11, "3166-2:HK" returns 15, and "3166-2:ZZ", which appears
        // in no table, also returns 15.
        return maxPhoneLength;
    }

    /**
     * Checks only a digit count, never the content. For "3166-2:CN" the length must be exactly 11;
     * for any other code, null included, it must lie in 4..15 inclusive. Worked cases: CN with 10
     * gives false and with 11 gives true; JP with 3 gives false, with 4 and 15 true, with 16
     * false. Zero and negative lengths are always rejected by both branches.
     */
    public static boolean isValidLength(String regionCode, int phoneLength) {
        // Both branches below overwrite this, so the initial false never reaches the caller.
        boolean isValid = false;
        // Putting the literal first makes a null regionCode take the else branch instead of
        // throwing.
        if ("3166-2:CN".equals(regionCode)) {
            isValid = phoneLength == 11;
        } else {
            // Kept equal to the {4,15} quantifier in isValidPhone and the 15 in getMaxPhoneLength;
            // if one limit changes, the others must change with it or a number could pass one
            // check and fail another.
            isValid = phoneLength >= 4 && phoneLength <= 15;
        }
        // The result reflects only the branch taken above; it does not consult getMaxPhoneLength.
        return isValid;
    }

    /**
     * Validates the phone text itself. For "3166-2:CN" the decision is delegated entirely to
     * StringUtils.isMobileNumber; every other code, including null, requires 4 to 15 characters
     * that are all digits. No trimming is done, so surrounding spaces fail the non-CN check.
     */
    public static boolean isValidPhone(String regionCode, String phone) {
        boolean isValid = false;
        // Literal-first equals again lets a null regionCode reach the general rule rather than
        // throwing.
        if ("3166-2:CN".equals(regionCode)) {
            // No length check from isValidLength is applied before this call, so the CN result
            // depends only on what isMobileNumber accepts.
            isValid = StringUtils.isMobileNumber(phone);
        } else {
            // String.matches already requires the whole string to fit, so the anchors change
            // nothing; \d without flags matches only the ASCII digits 0-9. Examples: "12345"
            // passes, "123" is too short, "+4412345" fails on the plus sign, and any space or dash
            // fails. A null phone throws NullPointerException on this branch.
            isValid = phone.matches("^\\d{4,15}$");
        }
        // True only when the branch chosen above accepted the text; nothing else is checked.
        return isValid;
    }


    // 各个国家/地区的报警电话，未列出的返回 110
    public static String getEmergencyNumber(String regionCode) {
        // Codes that appear in the region arrays but have no case below keep this value: CN, TW,
        // HK, MO, JP, ID, IR, DE, AD, EE and BO, each checked against the cases in this switch.
        String emergencyNumber = "110";
        // Switching on a null String throws NullPointerException, so null never reaches the
        // fallback. Every case ends in break, so at most one assignment replaces the starting
        // value.
        switch (regionCode) {
            // Values are free text, not plain digit strings: this one and others such as "2-122",
            // "61-10111" and "00234-8032003913" contain a dash, so a caller that dials or
            // validates the result must allow characters other than digits.
            case "3166-2:AF": // 阿富汗
                emergencyNumber = "110-119";
                break;
            case "3166-2:AL": // 阿尔巴尼亚
                emergencyNumber = "2226801";
                break;
            case "3166-2:DZ": // 阿尔及利亚
                emergencyNumber = "17";
                break;
            case "3166-2:AO": // 安哥拉
                emergencyNumber = "113";
                break;
            case "3166-2:AG": // 安提瓜和巴布达
                emergencyNumber = "911";
                break;
            case "3166-2:AR": // 阿根廷
                emergencyNumber = "911";
                break;
            case "3166-2:AM": // 亚美尼亚
                emergencyNumber = "102";
                break;
            case "3166-2:AU": // 澳大利亚
                // Kept as a String so the leading zeros survive; parsing "000" to an int would
                // give 0 and lose the digits. "02" and "066" further down rely on this too.
                emergencyNumber = "000";
                break;
            case "3166-2:AT": // 奥地利
                emergencyNumber = "133";
                break;
            case "3166-2:AZ": // 阿塞拜疆
                emergencyNumber = "102";
                break;
            // "3166-2:BS" has a case here and in getTextResId but appears in no region array, so
            // it is reached only when a caller passes that code directly.
            case "3166-2:BS": // 巴哈马
                emergencyNumber = "911";
                break;
            case "3166-2:BH": // 巴林
                emergencyNumber = "999";
                break;
            case "3166-2:BD": // 孟加拉国
                emergencyNumber = "999";
                break;
            case "3166-2:BB": // 巴巴多斯
                emergencyNumber = "211";
                break;
            case "3166-2:BA": // 波黑
                emergencyNumber = "122";
                break;
            case "3166-2:BW": // 博茨瓦纳
                emergencyNumber = "999";
                break;
            case "3166-2:BR": // 巴西
                emergencyNumber = "190";
                break;
            case "3166-2:BN": // 文莱
                emergencyNumber = "993";
                break;
            case "3166-2:BI": // 布隆迪
                emergencyNumber = "112";
                break;
            case "3166-2:BE": // 比利时
                emergencyNumber = "101";
                break;
            case "3166-2:BJ": // 贝宁
                emergencyNumber = "117";
                break;
            case "3166-2:BG": // 保加利亚
                emergencyNumber = "166";
                break;
            case "3166-2:BY": // 白俄罗斯
                emergencyNumber = "102";
                break;
            case "3166-2:KH": // 柬埔寨
                emergencyNumber = "117";
                break;
            case "3166-2:CM": // 喀麦隆
                emergencyNumber = "17";
                break;
            case "3166-2:CA": // 加拿大
                emergencyNumber = "911";
                break;
            case "3166-2:CV": // 佛得角
                emergencyNumber = "132";
                break;
            case "3166-2:CF": // 中非共和国
                emergencyNumber = "117";
                break;
            case "3166-2:CD": // 刚果民主共和国
                // Returned as stored; nothing in this class checks that emergency values fit the
                // length rules of isValidLength or isValidPhone.
                emergencyNumber = "818906284";
                break;
            case "3166-2:CI": // 科特迪瓦
                emergencyNumber = "111";
                break;
            case "3166-2:CL": // 智利
                emergencyNumber = "133";
                break;
            case "3166-2:CO": // 哥伦比亚
                emergencyNumber = "112";
                break;
            case "3166-2:CG": // 刚果（布）
                emergencyNumber = "112";
                break;
            case "3166-2:CR": // 哥斯达黎加
                emergencyNumber = "911";
                break;
            case "3166-2:HR": // 克罗地亚
                emergencyNumber = "92";
                break;
            case "3166-2:CU": // 古巴
                emergencyNumber = "106";
                break;
            case "3166-2:CY": // 塞浦路斯
                emergencyNumber = "119";
                break;
            case "3166-2:CZ": // 捷克
                emergencyNumber = "158";
                break;
            case "3166-2:DK": // 丹麦
                emergencyNumber = "112";
                break;
            case "3166-2:DJ": // 吉布提
                emergencyNumber = "17";
                break;
            case "3166-2:DM": // 多米尼克
                emergencyNumber = "999";
                break;
            case "3166-2:TP": // 东帝汶
                emergencyNumber = "112";
                break;
            case "3166-2:EC": // 厄瓜多尔
                emergencyNumber = "911";
                break;
            case "3166-2:EG": // 埃及
                // The dash inside the number is part of the stored value and is returned unchanged
                // to the caller.
                emergencyNumber = "2-122";
                break;
            case "3166-2:ER": // 厄立特里亚
                emergencyNumber = "127799";
                break;
            case "3166-2:ET": // 埃塞俄比亚
                emergencyNumber = "991";
                break;
            case "3166-2:FJ": // 斐济
                emergencyNumber = "119";
                break;
            case "3166-2:FI": // 芬兰
                emergencyNumber = "112";
                break;
            case "3166-2:FR": // 法国
                emergencyNumber = "17";
                break;
            case "3166-2:GA": // 加蓬
                emergencyNumber = "177";
                break;
            case "3166-2:GH": // 加纳
                emergencyNumber = "191";
                break;
            case "3166-2:GR": // 希腊
                emergencyNumber = "100";
                break;
            case "3166-2:GD": // 格林纳达
                emergencyNumber = "911";
                break;
            case "3166-2:GN": // 几内亚
                emergencyNumber = "17";
                break;
            case "3166-2:GW": // 几内亚比绍
                emergencyNumber = "117";
                break;
            case "3166-2:GQ": // 赤道几内亚
                emergencyNumber = "113";
                break;
            case "3166-2:GY": // 圭亚那
                emergencyNumber = "911";
                break;
            case "3166-2:HN": // 洪都拉斯
                emergencyNumber = "133";
                break;
            case "3166-2:HU": // 匈牙利
                emergencyNumber = "107";
                break;
            case "3166-2:IS": // 冰岛
                emergencyNumber = "112";
                break;
            case "3166-2:IN": // 印度
                emergencyNumber = "100";
                break;
            case "3166-2:IQ": // 伊拉克
                emergencyNumber = "104";
                break;
            case "3166-2:IE": // 爱尔兰
                emergencyNumber = "999";
                break;
            case "3166-2:IL": // 以色列
                emergencyNumber = "100";
                break;
            case "3166-2:IT": // 意大利
                emergencyNumber = "113";
                break;
            case "3166-2:JM": // 牙买加
                emergencyNumber = "119";
                break;
            case "3166-2:KZ": // 哈萨克斯坦
                emergencyNumber = "102";
                break;
            case "3166-2:JO": // 约旦
                emergencyNumber = "191";
                break;
            case "3166-2:KE": // 肯尼亚
                emergencyNumber = "112";
                break;
            case "3166-2:KR": // 韩国
                emergencyNumber = "112";
                break;
            case "3166-2:KW": // 科威特
                emergencyNumber = "112";
                break;
            case "3166-2:KG": // 吉尔吉斯斯坦
                emergencyNumber = "102";
                break;
            case "3166-2:LA": // 老挝
                emergencyNumber = "191";
                break;
            case "3166-2:LV": // 拉脱维亚
                // Leading zero kept by the String type, as with "000" above; the value is two
                // characters long.
                emergencyNumber = "02";
                break;
            case "3166-2:LB": // 黎巴嫩
                emergencyNumber = "112";
                break;
            case "3166-2:LS": // 莱索托
                emergencyNumber = "123";
                break;
            case "3166-2:LR": // 利比里亚
                emergencyNumber = "911";
                break;
            case "3166-2:LI": // 列支敦士登
                emergencyNumber = "117";
                break;
            case "3166-2:LT": // 立陶宛
                emergencyNumber = "102";
                break;
            case "3166-2:LU": // 卢森堡
                emergencyNumber = "113";
                break;
            case "3166-2:MA": // 摩洛哥
                emergencyNumber = "19";
                break;
            case "3166-2:MK": // 马其顿
                emergencyNumber = "192";
                break;
            case "3166-2:MG": // 马达加斯加
                emergencyNumber = "117";
                break;
            case "3166-2:MW": // 马拉维
                emergencyNumber = "800";
                break;
            case "3166-2:MY": // 马来西亚
                emergencyNumber = "112";
                break;
            case "3166-2:MV": // 马尔代夫
                emergencyNumber = "119";
                break;
            case "3166-2:ML": // 马里
                emergencyNumber = "17";
                break;
            case "3166-2:MT": // 马耳他
                emergencyNumber = "112";
                break;
            case "3166-2:MR": // 毛里塔尼亚
                emergencyNumber = "17";
                break;
            case "3166-2:MU": // 毛里求斯
                emergencyNumber = "999";
                break;
            case "3166-2:MX": // 墨西哥
                // Three characters with a leading zero; an integer representation would shorten it
                // to 66.
                emergencyNumber = "066";
                break;
            case "3166-2:MD": // 摩尔多瓦
                emergencyNumber = "902";
                break;
            case "3166-2:MN": // 蒙古
                emergencyNumber = "102";
                break;
            case "3166-2:ME": // 黑山共和国
                emergencyNumber = "112";
                break;
            case "3166-2:MM": // 缅甸
                emergencyNumber = "199";
                break;
            case "3166-2:NA": // 纳米比亚
                emergencyNumber = "61-10111";
                break;
            case "3166-2:NP": // 尼泊尔
                emergencyNumber = "100";
                break;
            case "3166-2:NL": // 荷兰
                emergencyNumber = "112";
                break;
            case "3166-2:NZ": // 新西兰
                emergencyNumber = "111";
                break;
            case "3166-2:NE": // 尼日尔
                emergencyNumber = "17";
                break;
            case "3166-2:NG": // 尼日利亚
                // With its dash this value would fail isValidPhone for any region, showing that
                // the emergency table is not checked against the validators in this class.
                emergencyNumber = "00234-8032003913";
                break;
            case "3166-2:NO": // 挪威
                emergencyNumber = "112";
                break;
            case "3166-2:OM": // 阿曼
                emergencyNumber = "9999";
                break;
            case "3166-2:PK": // 巴基斯坦
                emergencyNumber = "15";
                break;
            case "3166-2:PA": // 巴拿马
                emergencyNumber = "104";
                break;
            case "3166-2:PG": // 巴布亚新几内亚
                emergencyNumber = "112";
                break;
            case "3166-2:PE": // 秘鲁
                emergencyNumber = "105";
                break;
            case "3166-2:PH": // 菲律宾
                emergencyNumber = "117";
                break;
            case "3166-2:PL": // 波兰
                emergencyNumber = "997";
                break;
            case "3166-2:PS": // 巴勒斯坦
                emergencyNumber = "100";
                break;
            case "3166-2:PT": // 葡萄牙
                emergencyNumber = "112";
                break;
            case "3166-2:QA": // 卡塔尔
                emergencyNumber = "999";
                break;
            case "3166-2:RO": // 罗马尼亚
                emergencyNumber = "112";
                break;
            case "3166-2:RU": // 俄罗斯
                emergencyNumber = "102";
                break;
            case "3166-2:RW": // 卢旺达
                emergencyNumber = "112";
                break;
            case "3166-2:WS": // 萨摩亚(萨摩亚群岛)
                emergencyNumber = "995";
                break;
            case "3166-2:SA": // 沙特阿拉伯
                emergencyNumber = "999";
                break;
            case "3166-2:SN": // 塞内加尔
                emergencyNumber = "17";
                break;
            case "3166-2:RS": // 塞尔维亚
                emergencyNumber = "92";
                break;
            case "3166-2:SC": // 塞舌尔
                emergencyNumber = "999";
                break;
            case "3166-2:SL": // 塞拉利昂
                emergencyNumber = "112";
                break;
            case "3166-2:SG": // 新加坡
                emergencyNumber = "999";
                break;
            case "3166-2:SK": // 斯洛伐克
                emergencyNumber = "158";
                break;
            case "3166-2:SI": // 斯洛文尼亚
                emergencyNumber = "113";
                break;
            case "3166-2:ZA": // 南非
                emergencyNumber = "10111";
                break;
            case "3166-2:ES": // 西班牙
                emergencyNumber = "112";
                break;
            case "3166-2:LK": // 斯里兰卡
                emergencyNumber = "119";
                break;
            case "3166-2:SD": // 苏丹
                emergencyNumber = "999";
                break;
            case "3166-2:SR": // 苏里南
                emergencyNumber = "115";
                break;
            case "3166-2:SE": // 瑞典
                emergencyNumber = "112";
                break;
            case "3166-2:CH": // 瑞士
                emergencyNumber = "117";
                break;
            case "3166-2:SY": // 叙利亚
                emergencyNumber = "112";
                break;
            case "3166-2:TD": // 乍得
                emergencyNumber = "22518113";
                break;
            case "3166-2:TJ": // 塔吉克斯坦
                // A one-character value; this method enforces no minimum length, and the value
                // would fail isValidLength's 4-digit floor for every region.
                emergencyNumber = "2";
                break;
            case "3166-2:TZ": // 坦桑尼亚
                emergencyNumber = "111";
                break;
            case "3166-2:TH": // 泰国
                emergencyNumber = "191";
                break;
            case "3166-2:TG": // 多哥
                emergencyNumber = "117";
                break;
            case "3166-2:TO": // 汤加
                emergencyNumber = "922";
                break;
            case "3166-2:TT": // 特立尼达和多巴哥
                emergencyNumber = "999";
                break;
            case "3166-2:TN": // 突尼斯
                emergencyNumber = "197";
                break;
            case "3166-2:TR": // 土耳其
                emergencyNumber = "155";
                break;
            case "3166-2:TM": // 土库曼斯坦
                emergencyNumber = "02";
                break;
            case "3166-2:UA": // 乌克兰
                emergencyNumber = "102";
                break;
            case "3166-2:UG": // 乌干达
                emergencyNumber = "999";
                break;
            case "3166-2:AE": // 阿联酋
                emergencyNumber = "999";
                break;
            case "3166-2:GB": // 英国
                emergencyNumber = "999";
                break;
            case "3166-2:US": // 美国
                emergencyNumber = "911";
                break;
            case "3166-2:UY": // 乌拉圭
                emergencyNumber = "911";
                break;
            case "3166-2:UZ": // 乌兹别克斯坦
                emergencyNumber = "102";
                break;
            case "3166-2:VU": // 瓦努阿图
                // Five identical digits, returned as written; the table holds values of one to
                // sixteen characters.
                emergencyNumber = "22222";
                break;
            case "3166-2:VE": // 委内瑞拉
                emergencyNumber = "171";
                break;
            case "3166-2:VN": // 越南
                emergencyNumber = "113";
                break;
            case "3166-2:YE": // 也门
                emergencyNumber = "199";
                break;
            case "3166-2:ZM": // 赞比亚
                emergencyNumber = "991";
                break;
            case "3166-2:ZW": // 津巴布韦
                emergencyNumber = "995";
                break;
        }
        // No default branch is needed because the fallback was assigned before the switch and
        // unmatched codes simply keep it.
        return emergencyNumber;
    }


    // 手机号的国际区号，未列出的返回 86
    public static String getCountryCode(String regionCode) {
        // Unmatched codes keep this value; for example "3166-2:AR" and "3166-2:DZ" both return
        // "86", the same string as CN, so a caller cannot tell an unlisted region from CN by this
        // result alone.
        String countryCode = "86";
        // A null regionCode throws NullPointerException here. Returned values hold only digits,
        // with no "+" or international prefix, and range from one digit ("1", "7") to three
        // ("886", "420").
        switch (regionCode) {
            // Assigns the same "86" as the fallback, so deleting this case would not change any
            // result; CN is simply listed explicitly.
            case "3166-2:CN":
                countryCode = "86";
                break;
            case "3166-2:TW":
                countryCode = "886";
                break;
            case "3166-2:MO":
                countryCode = "853";
                break;
            case "3166-2:HK":
                countryCode = "852";
                break;
            // This label has no statements of its own and falls through to the CA label, so both
            // "3166-2:US" and "3166-2:CA" return "1".
            case "3166-2:US":
            case "3166-2:CA":
                countryCode = "1";
                break;
            case "3166-2:JP":
                countryCode = "81";
                break;
            case "3166-2:MY":
                countryCode = "60";
                break;
            case "3166-2:TH":
                countryCode = "66";
                break;
            case "3166-2:IN":
                countryCode = "91";
                break;
            case "3166-2:ID":
                countryCode = "62";
                break;
            case "3166-2:BD":
                countryCode = "880";
                break;
            case "3166-2:JO":
                countryCode = "962";
                break;
            case "3166-2:KR":
                countryCode = "82";
                break;
            case "3166-2:LV":
                countryCode = "371";
                break;
            case "3166-2:NP":
                countryCode = "977";
                break;
            case "3166-2:PK":
                countryCode = "92";
                break;
            case "3166-2:SG":
                countryCode = "65";
                break;
            case "3166-2:KH":
                countryCode = "855";
                break;
            case "3166-2:MN":
                countryCode = "976";
                break;
            case "3166-2:LA":
                countryCode = "856";
                break;
            case "3166-2:BY":
                countryCode = "375";
                break;
            case "3166-2:RU":
                // One of two single-digit results, with "1"; callers that pad or slice the code
                // must not assume a fixed width.
                countryCode = "7";
                break;
            case "3166-2:UA":
                countryCode = "380";
                break;
            case "3166-2:HU":
                countryCode = "36";
                break;
            case "3166-2:PL":
                countryCode = "48";
                break;
            case "3166-2:CZ":
                countryCode = "420";
                break;
            case "3166-2:DE":
                countryCode = "49";
                break;
            case "3166-2:AT":
                countryCode = "43";
                break;
            case "3166-2:CH":
                countryCode = "41";
                break;
            case "3166-2:BE":
                countryCode = "32";
                break;
            case "3166-2:NL":
                countryCode = "31";
                break;
            case "3166-2:FR":
                countryCode = "33";
                break;
            case "3166-2:ES":
                countryCode = "34";
                break;
            case "3166-2:IT":
                countryCode = "39";
                break;
            case "3166-2:GB":
                countryCode = "44";
                break;
            case "3166-2:IE":
                countryCode = "353";
                break;
            case "3166-2:PT":
                countryCode = "351";
                break;
            case "3166-2:NO":
                countryCode = "47";
                break;
            case "3166-2:SE":
                countryCode = "46";
                break;
            case "3166-2:TR":
                countryCode = "90";
                break;
            case "3166-2:EG":
                countryCode = "20";
                break;
            case "3166-2:ZA":
                countryCode = "27";
                break;
            case "3166-2:AU":
                countryCode = "61";
                break;
            case "3166-2:NZ":
                countryCode = "64";
                break;
            case "3166-2:BR":
                countryCode = "55";
                break;
            case "3166-2:MX":
                countryCode = "52";
                break;
        }

        // Returns either the matched dialing code or the fallback from the top of the method.
        return countryCode;
    }


    // 用于获取国旗图片的资源 ID
    public static int getIconResId(String regionCode) {
        // Fallback ID for any code without a case, including "3166-2:CN", which has a case in
        // getCountryCode but none here.
        int id = 2131558610;
        // The labels cover exactly the regions of getCountryCode except CN, so every other region
        // with its own dialing code also has its own icon ID, while all remaining codes share the
        // fallback. A null code throws NullPointerException at this switch.
        switch (regionCode) {
            // Labels are not in alphabetical order, so a new region should be checked for an
            // existing label before one is added; a duplicate label in a switch would not compile.
            case "3166-2:AU":
                id = 2131558621;
                break;
            case "3166-2:JP":
                id = 2131558648;
                break;
            case "3166-2:MY":
                id = 2131558612;
                break;
            case "3166-2:SE":
                id = 2131558613;
                break;
            case "3166-2:ID":
                id = 2131558611;
                break;
            case "3166-2:BY":
                id = 2131558615;
                break;
            case "3166-2:RU":
                id = 2131558616;
                break;
            case "3166-2:UA":
                id = 2131558617;
                break;
            case "3166-2:LV":
                id = 2131558614;
                break;
            case "3166-2:PL":
                id = 2131558618;
                break;
            case "3166-2:CZ":
                id = 2131558619;
                break;
            case "3166-2:HU":
                id = 2131558620;
                break;
            case "3166-2:AT":
                id = 2131558622;
                break;
            case "3166-2:BE":
                id = 2131558626;
                break;
            case "3166-2:NL":
                id = 2131558625;
                break;
            case "3166-2:IE":
                id = 2131558624;
                break;
            case "3166-2:ES":
                id = 2131558627;
                break;
            case "3166-2:PT":
                id = 2131558628;
                break;
            case "3166-2:EG":
                id = 2131558630;
                break;
            case "3166-2:IT":
                id = 2131558631;
                break;
            case "3166-2:CA":
                id = 2131558632;
                break;
            case "3166-2:DE":
                id = 2131558664;
                break;
            case "3166-2:IN":
                id = 2131558651;
                break;
            case "3166-2:JO":
                id = 2131558629;
                break;
            case "3166-2:MX":
                id = 2131558637;
                break;
            case "3166-2:BR":
                id = 2131558636;
                break;
            case "3166-2:BD":
                id = 2131558635;
                break;
            case "3166-2:GB":
                id = 2131558643;
                break;
            case "3166-2:US":
                id = 2131558647;
                break;
            case "3166-2:KR":
                id = 2131558640;
                break;
            case "3166-2:NZ": // 新西兰
                id = 2131558650;
                break;
            case "3166-2:TH":
                id = 2131558649;
                break;
            case "3166-2:FR":
                id = 2131558653;
                break;
            case "3166-2:HK":
                // HK, TW and MO have their own icon IDs here even though they share the "3166-2:"
                // format with the others; no case reuses another case's value.
                id = 2131558721;
                break;
            case "3166-2:TW":
                id = 2131559377;
                break;
            case "3166-2:MO":
                id = 2131559222;
                break;
            case "3166-2:MN":
                id = 2131558646;
                break;
            case "3166-2:NP":
                id = 2131558642;
                break;
            case "3166-2:CH":
                id = 2131558623;
                break;
            case "3166-2:TR":
                id = 2131558639;
                break;
            case "3166-2:KH":
                id = 2131558645;
                break;
            case "3166-2:LA":
                id = 2131558644;
                break;
            case "3166-2:NO":
                id = 2131558641;
                break;
            case "3166-2:PK":
                id = 2131558633;
                break;
            case "3166-2:SG":
                id = 2131558638;
                break;
            case "3166-2:ZA":
                id = 2131558634;
                break;

        }
        // The ID is returned as a plain int; this class never resolves it, so a wrong number would
        // surface only where the caller uses it.
        return id;
    }

    // 用于在文本里面查询地区的名字
    public static int getTextResId(String regionCode) {
        // Starting value for codes without a case. "3166-2:CN" is the only code in the region
        // arrays with no case in this switch, so it gets this value, as do unknown codes.
        int id = 2131755043;
        // A null regionCode throws NullPointerException here. Unlike the other lookups, this
        // switch also has a default branch assigning the same fallback, so the starting value
        // above and the default below must be changed together.
        switch (regionCode) {
            // IDs do not follow label order: GB, KR, PH and CG, for instance, sit outside the run
            // of their neighbors, so no ID can be computed from an adjacent case and each must be
            // read from its own case.
            case "3166-2:AF": // 阿富汗
                id = 2131755008;
                break;
            case "3166-2:AL": // 阿尔巴尼亚
                id = 2131755010;
                break;
            case "3166-2:DZ": // 阿尔及利亚
                id = 2131755011;
                break;
            case "3166-2:AD": // 安道尔
                id = 2131755013;
                break;
            case "3166-2:AO": // 安哥拉
                id = 2131755014;
                break;
            case "3166-2:AG": // 安提瓜和巴布达
                id = 2131755015;
                break;
            case "3166-2:AR": // 阿根廷
                id = 2131755016;
                break;
            case "3166-2:AM": // 亚美尼亚
                id = 2131755017;
                break;
            case "3166-2:AU": // 澳大利亚
                id = 2131755019;
                break;
            case "3166-2:AT": // 奥地利
                id = 2131755020;
                break;
            case "3166-2:AZ": // 阿塞拜疆
                id = 2131755021;
                break;
            // Reached only by passing "3166-2:BS" directly, since no region array contains that
            // code.
            case "3166-2:BS": // 巴哈马
                id = 2131755022;
                break;
            case "3166-2:BH": // 巴林
                id = 2131755023;
                break;
            case "3166-2:BD": // 孟加拉国
                id = 2131755024;
                break;
            case "3166-2:BB": // 巴巴多斯
                id = 2131755025;
                break;
            case "3166-2:BY": // 白俄罗斯
                id = 2131755026;
                break;
            case "3166-2:BE": // 比利时
                id = 2131755027;
                break;
            case "3166-2:BJ": // 贝宁
                id = 2131755028;
                break;
            case "3166-2:BO": // 玻利维亚
                id = 2131755029;
                break;
            case "3166-2:BA": // 波黑
                id = 2131755030;
                break;
            case "3166-2:BW": // 博茨瓦纳
                id = 2131755031;
                break;
            case "3166-2:BR": // 巴西
                id = 2131755032;
                break;
            case "3166-2:BN": // 文莱
                id = 2131755033;
                break;
            case "3166-2:BG": // 保加利亚
                id = 2131755034;
                break;
            case "3166-2:BI": // 布隆迪
                id = 2131755035;
                break;
            case "3166-2:KH": // 柬埔寨
                id = 2131755036;
                break;
            case "3166-2:CM": // 喀麦隆
                id = 2131755037;
                break;
            case "3166-2:CA": // 加拿大
                id = 2131755038;
                break;
            case "3166-2:CV": // 佛得角
                id = 2131755039;
                break;
            case "3166-2:CF": // 中非共和国
                id = 2131755040;
                break;
            case "3166-2:TD": // 乍得
                id = 2131755041;
                break;
            case "3166-2:CL": // 智利
                id = 2131755042;
                break;
            case "3166-2:CI": // 科特迪瓦
                id = 2131755044;
                break;
            case "3166-2:CO": // 哥伦比亚
                id = 2131755045;
                break;
            // This ID is out of sequence with CO and CR on either side; the switch order says
            // nothing about the ID order.
            case "3166-2:CG": // 刚果（布）
                id = 2131755142;
                break;
            case "3166-2:CR": // 哥斯达黎加
                id = 2131755046;
                break;
            case "3166-2:HR": // 克罗地亚
                id = 2131755047;
                break;
            case "3166-2:CU": // 古巴
                id = 2131755048;
                break;
            case "3166-2:CY": // 塞浦路斯
                id = 2131755050;
                break;
            case "3166-2:CZ": // 捷克
                id = 2131755051;
                break;
            case "3166-2:CD": // 刚果民主共和国
                id = 2131755052;
                break;
            case "3166-2:DE": // 德国
                id = 2131755067;
                break;
            case "3166-2:DK": // 丹麦
                id = 2131755053;
                break;
            case "3166-2:DJ": // 吉布提
                id = 2131755054;
                break;
            case "3166-2:DM": // 多米尼克
                id = 2131755055;
                break;
            case "3166-2:EC": // 厄瓜多尔
                id = 2131755056;
                break;
            case "3166-2:EG": // 埃及
                id = 2131755057;
                break;
            case "3166-2:GQ": // 赤道几内亚
                id = 2131755058;
                break;
            case "3166-2:ER": // 厄立特里亚
                id = 2131755059;
                break;
            case "3166-2:EE": // 爱沙尼亚
                id = 2131755060;
                break;
            case "3166-2:ET": // 埃塞俄比亚
                id = 2131755061;
                break;
            case "3166-2:FJ": // 斐济
                id = 2131755063;
                break;
            case "3166-2:FI": // 芬兰
                id = 2131755064;
                break;
            case "3166-2:FR": // 法国
                id = 2131755065;
                break;
            case "3166-2:GA": // 加蓬
                id = 2131755066;
                break;
            case "3166-2:GB": // 英国
                // GB's ID falls among the US, UG and UA cases further down rather than near GA and
                // GD; matching is by label, so position does not matter.
                id = 2131755177;
                break;
            case "3166-2:GD": // 格林纳达
                id = 2131755070;
                break;
            case "3166-2:GH": // 加纳
                id = 2131755068;
                break;
            case "3166-2:GR": // 希腊
                id = 2131755069;
                break;
            case "3166-2:GN": // 几内亚
                id = 2131755071;
                break;
            case "3166-2:GW": // 几内亚比绍
                id = 2131755072;
                break;
            case "3166-2:GY": // 圭亚那
                id = 2131755073;
                break;
            // HK, MO and TW each have a case in this switch, unlike CN, so these three return
            // distinct IDs while CN shares the fallback.
            case "3166-2:HK": // 中国香港
                id = 2131755075;
                break;
            case "3166-2:HN": // 宏都拉斯
                id = 2131755074;
                break;
            case "3166-2:HU": // 匈牙利
                id = 2131755076;
                break;
            case "3166-2:IS": // 冰岛
                id = 2131755077;
                break;
            case "3166-2:IN": // 印度
                id = 2131755078;
                break;
            case "3166-2:ID": // 印度尼西亚
                id = 2131755079;
                break;
            case "3166-2:IR": // 伊朗
                id = 2131755082;
                break;
            case "3166-2:IQ": // 伊拉克
                id = 2131755083;
                break;
            case "3166-2:IE": // 爱尔兰
                id = 2131755084;
                break;
            case "3166-2:IL": // 以色列
                id = 2131755085;
                break;
            case "3166-2:IT": // 意大利
                id = 2131755086;
                break;
            case "3166-2:JM": // 牙买加
                id = 2131755087;
                break;
            case "3166-2:JP": // 日本
                id = 2131755088;
                break;
            case "3166-2:JO": // 约旦
                id = 2131755089;
                break;
            case "3166-2:KZ": // 哈萨克斯坦
                id = 2131755090;
                break;
            case "3166-2:KE": // 肯尼亚
                id = 2131755091;
                break;
            case "3166-2:KR": // 韩国
                // KR's ID sits between ZA and ES rather than near KE and KW, another value that
                // cannot be inferred from its neighbors.
                id = 2131755156;
                break;
            case "3166-2:KW": // 科威特
                id = 2131755092;
                break;
            case "3166-2:KG": // 吉尔吉斯斯坦
                id = 2131755093;
                break;
            case "3166-2:LA": // 老挝
                id = 2131755094;
                break;
            case "3166-2:LV": // 拉脱维亚
                id = 2131755095;
                break;
            case "3166-2:LB": // 黎巴嫩
                id = 2131755096;
                break;
            case "3166-2:LS": // 莱索托
                id = 2131755097;
                break;
            case "3166-2:LR": // 利比里亚
                id = 2131755098;
                break;
            case "3166-2:LI": // 列支敦士登
                id = 2131755099;
                break;
            case "3166-2:LT": // 立陶宛
                id = 2131755100;
                break;
            case "3166-2:LU": // 卢森堡
                id = 2131755101;
                break;
            case "3166-2:MO": // 中国澳门
                id = 2131755102;
                break;
            case "3166-2:MK": // 马其顿
                id = 2131755141;
                break;
            case "3166-2:MG": // 马达加斯加
                id = 2131755103;
                break;
            case "3166-2:MW": // 马拉维
                id = 2131755104;
                break;
            case "3166-2:MY": // 马来西亚
                id = 2131755105;
                break;
            case "3166-2:MV": // 马尔代夫
                id = 2131755106;
                break;
            case "3166-2:ML": // 马里
                id = 2131755107;
                break;
            case "3166-2:MT": // 马耳他
                id = 2131755108;
                break;
            case "3166-2:MR": // 毛里塔尼亚
                id = 2131755109;
                break;
            case "3166-2:MU": // 毛里求斯
                id = 2131755110;
                break;
            case "3166-2:MX": // 墨西哥
                id = 2131755111;
                break;
            case "3166-2:MD": // 摩尔多瓦
                id = 2131755112;
                break;
            case "3166-2:MN": // 蒙古
                id = 2131755113;
                break;
            case "3166-2:ME": // 黑山共和国
                id = 2131755114;
                break;
            case "3166-2:MA": // 摩洛哥
                id = 2131755115;
                break;
            case "3166-2:MM": // 缅甸
                id = 2131755116;
                break;
            case "3166-2:NA": // 纳米比亚
                id = 2131755117;
                break;
            case "3166-2:NP": // 尼泊尔
                id = 2131755118;
                break;
            case "3166-2:NL": // 荷兰
                id = 2131755119;
                break;
            case "3166-2:NZ": // 新西兰
                id = 2131755120;
                break;
            case "3166-2:NE": // 尼日尔
                id = 2131755121;
                break;
            case "3166-2:NG": // 尼日利亚
                id = 2131755122;
                break;
            case "3166-2:NO": // 挪威
                id = 2131755125;
                break;
            case "3166-2:OM": // 阿曼
                id = 2131755127;
                break;
            case "3166-2:PK": // 巴基斯坦
                id = 2131755128;
                break;
            case "3166-2:PS": // 巴勒斯坦
                id = 2131755129;
                break;
            case "3166-2:PA": // 巴拿马
                id = 2131755130;
                break;
            case "3166-2:PG": // 巴布亚新几内亚
                id = 2131755131;
                break;
            case "3166-2:PE": // 秘鲁
                id = 2131755132;
                break;
            case "3166-2:PH": // 菲律宾
                // PH's ID lies between TH and TP rather than next to PE and PL.
                id = 2131755168;
                break;
            case "3166-2:PL": // 波兰
                id = 2131755133;
                break;
            case "3166-2:PT": // 葡萄牙
                id = 2131755134;
                break;
            case "3166-2:QA": // 卡塔尔
                id = 2131755140;
                break;
            case "3166-2:RO": // 罗马尼亚
                id = 2131755143;
                break;
            case "3166-2:RU": // 俄罗斯
                id = 2131755144;
                break;
            case "3166-2:RW": // 卢旺达
                id = 2131755145;
                break;
            case "3166-2:WS": // 萨摩亚(萨摩亚群岛)
                id = 2131755146;
                break;
            case "3166-2:SA": // 沙特阿拉伯
                id = 2131755147;
                break;
            case "3166-2:SN": // 塞内加尔
                id = 2131755148;
                break;
            case "3166-2:RS": // 塞尔维亚
                id = 2131755149;
                break;
            case "3166-2:SC": // 塞舌尔
                id = 2131755150;
                break;
            case "3166-2:SL": // 塞拉利昂
                id = 2131755151;
                break;
            case "3166-2:SG": // 新加坡
                id = 2131755152;
                break;
            case "3166-2:SK": // 斯洛伐克
                id = 2131755153;
                break;
            case "3166-2:SI": // 斯洛文尼亚
                id = 2131755154;
                break;
            case "3166-2:ZA": // 南非
                id = 2131755155;
                break;
            case "3166-2:ES": // 西班牙
                id = 2131755157;
                break;
            case "3166-2:LK": // 斯里兰卡
                id = 2131755158;
                break;
            case "3166-2:SD": // 苏丹
                id = 2131755159;
                break;
            case "3166-2:SR": // 苏里南
                id = 2131755160;
                break;
            case "3166-2:SE": // 瑞典
                id = 2131755161;
                break;
            case "3166-2:CH": // 瑞士
                id = 2131755162;
                break;
            case "3166-2:SY": // 叙利亚
                id = 2131755163;
                break;
            // TW's text ID lies in the run around TJ and TZ, while its icon ID in getIconResId is
            // far from the other icon IDs; the two tables are independent.
            case "3166-2:TW": // 中国台湾
                id = 2131755164;
                break;
            case "3166-2:TJ": // 塔吉克斯坦
                id = 2131755165;
                break;
            case "3166-2:TZ": // 坦桑尼亚
                id = 2131755166;
                break;
            case "3166-2:TH": // 泰国
                id = 2131755167;
                break;
            case "3166-2:TP": // 东帝汶
                id = 2131755169;
                break;
            case "3166-2:TG": // 多哥
                id = 2131755171;
                break;
            case "3166-2:TO": // 汤加
                id = 2131755172;
                break;
            case "3166-2:TT": // 特立尼达和多巴哥
                id = 2131755173;
                break;
            case "3166-2:TN": // 突尼斯
                id = 2131755174;
                break;
            case "3166-2:TR": // 土耳其
                id = 2131755175;
                break;
            case "3166-2:TM": // 土库曼斯坦
                id = 2131755176;
                break;
            case "3166-2:AE": // 阿联酋
                id = 2131755181;
                break;
            case "3166-2:UG": // 乌干达
                id = 2131755179;
                break;
            case "3166-2:UA": // 乌克兰
                id = 2131755180;
                break;
            case "3166-2:US": // 美国
                id = 2131755178;
                break;
            case "3166-2:UY": // 乌拉圭
                id = 2131755182;
                break;
            case "3166-2:UZ": // 乌兹别克斯坦
                id = 2131755183;
                break;
            case "3166-2:VE": // 委内瑞拉
                id = 2131755185;
                break;
            case "3166-2:VU": // 瓦努阿图
                id = 2131755184;
                break;
            case "3166-2:VN": // 越南
                id = 2131755186;
                break;
            case "3166-2:YE": // 也门
                id = 2131755191;
                break;
            case "3166-2:ZM": // 赞比亚
                id = 2131755192;
                break;
            case "3166-2:ZW": // 津巴布韦
                id = 2131755193;
                break;
            // Repeats the starting value from the top of the method; if only one of the two is
            // changed, unmatched codes still return whichever is assigned last, which here is this
            // branch.
            default:
                id = 2131755043;
                break;
        }

        // Every code in the region arrays except CN gets an ID from its own case; CN and unknown
        // codes share the fallback.
        return id;
    }
}
