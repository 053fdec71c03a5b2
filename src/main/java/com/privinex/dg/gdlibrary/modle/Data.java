package com.privinex.dg.gdlibrary.modle;

/**
 * 报警数据格式类
 */
public class Data {
	/**
	 * Every field except intelligenceInfoId holds a string, even ages, times, coordinates and
	 * counts. Only three fields have getters.
	 */
	private String calladdr; //接警地址
	private String birthplace; //出生地点
	private String callinno2; //第二接警单号
	private String age; //年龄
	private String callinno; //接警单号
	private String accienttype; //事故类别
	/**
	 * gpsx and gpsy form one coordinate pair, while happenAddrx and happenAddry form a separate
	 * pair for the incident address.
	 */
	private String gpsx; //所在地点x
	private String remark; //备注
	private String readflag;
	private String stealstyle; //作案方式
	private String lostname; //走失人姓名
	private String audios; //音频string
	private String openId;
	private String imagesList; //图片list
	private String audiosList; //音频list
	/**
	 * This stays 0 when no value is set, because it is a primitive int.
	 */
	private int intelligenceInfoId;
	private String informant; //知情人
	private String images; //图片string
	private String idcardno; //身份证号码
	private String idcardback; //身份证反面
	private String idcardface; //身份证正面
	private String fraudulentmeans; //诈骗手法
	private String shape; //身材
	private String param2;
	private String mentalstate; //精神状态
	private String param3;
	private String jjlxrDh;
	private String param1;
	private String hairstyle; //发型
	private String hash;
	private String lostwear; //失踪时穿着
	private String intelligenceno; //情报单号
	private String stealthings; //被盗物品
	private String delFlag;
	private String createDate;
	private String carnumber; //车牌号
	private String formId;
	private String sex; //性别
	private String valuelost; //损失价值
	private String casetype; //案件类别
	private String casetypeNo; //案件编号
	private String happentime; //案发时间
	private String videosList; //视频list
	private String isRead;
	private String happenaddr; //案发地点
	private String gpsy; //所在地点y
	/**
	 * This field and thumImages differ only in letter case. They are two separate fields.
	 */
	private String thumimages; //缩略图string
	private String historyintelligenceno;//历史情报单号
	private String casecontent;//案件内容
	private String source;//数据来源
	private String thumImages;//缩略图list
	private String jjlxrXm;//报警人姓名
	private String happenAddrx;//案发地点x坐标
	private String happenAddry;//案发地点y坐标
	private String lostrelation;//亲属称呼
	private String videos;//视频string
	private String updateDate;
	private String calltimeFormat;//日期
	private String answerflag;
	private String height;//身高
	private String calltimeStr;
	private String endFlag;//结束标识
	private String calltime;//接警时间
	private String sendTimes;//发送次数

	public String getCasetypeNo() {
		return casetypeNo;
	}

	public int getIntelligenceInfoId() {
		return intelligenceInfoId;
	}

	public String getIntelligenceno() {
		return intelligenceno;
	}
}
