/*
 * Maps the signed-in user's profile to the ORMLite table tb_userid. The profile covers name and
 * contact fields, hospital and job details, two qualification images, review state, three
 * switches, advice and the third-party source. The row key is the generated id, while userId is an
 * ordinary long column, so nothing here stops two rows from sharing a userId. Readers have to
 * decide which row they mean. Flags and switches are Strings rather than booleans, so any text can
 * be stored in them. Since each column matches its field name, renaming a field changes the
 * column.
 */
package com.norvitor.adrnews.project.db.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 登录用户的本地信息（tb_userid），列名即字段名
 */
@DatabaseTable(tableName = "tb_userid")
public class UserId {

	/**
	 * Assigned by ORMLite on insert. It is separate from userId, the account id stored below.
	 */
	@DatabaseField(generatedId = true)
	private long id;
	/**
	 * Primitive long, so a row saved without it reads back as 0, not null.
	 */
	@DatabaseField
	private long userId;
	/**
	 * nickName, userName, realName and cUsername are four separate columns. Each is set and saved
	 * on its own, and nothing here keeps them in step.
	 */
	@DatabaseField
	private String nickName;
	@DatabaseField
	private String userName;
	@DatabaseField
	private String realName;
	@DatabaseField
	private String cUsername;
	@DatabaseField
	private String cHeadportrait;
	/**
	 * cPhonenumber and phone are separate columns that are saved independently, so they can hold
	 * different values.
	 */
	@DatabaseField
	private String cPhonenumber;
	@DatabaseField
	private String hospitalName;
	@DatabaseField
	private String hospitalattrName;
	@DatabaseField
	private String city;
	@DatabaseField
	private String office;
	@DatabaseField
	private String title;
	@DatabaseField
	private String positions;
	@DatabaseField
	private String userSex;
	@DatabaseField
	private String phone;
	@DatabaseField
	private String introduction;
	/**
	 * The two qualification images are two fixed columns rather than a list, so storing a third
	 * image would need another column.
	 */
	@DatabaseField
	private String qualificationimage;
	@DatabaseField
	private String qualificationimagetwo;
	@DatabaseField
	private String professionName;
	/**
	 * Review state as text, with checkReason beside it. Neither has a fixed set of values in this
	 * class.
	 */
	@DatabaseField
	private String checkFlag;
	@DatabaseField
	private String checkReason;
	/**
	 * inquirySwitch, videoSwitch and shareSwitch are Strings, not booleans. A value is stored
	 * exactly as given and can only be compared as text.
	 */
	@DatabaseField
	private String inquirySwitch;
	@DatabaseField
	private String videoSwitch;
	@DatabaseField
	private String shareSwitch;
	@DatabaseField
	private String advice;
	/**
	 * thirdFrom and thirdId form a pair describing the third-party source. Both stay null until
	 * they are set.
	 */
	@DatabaseField
	private String thirdFrom;
	@DatabaseField
	private String thirdId;

	public long getId() {
		return id;
	}
	public void setId(long id) {
		this.id = id;
	}
	public long getUserId() {
		return userId;
	}
	public void setUserId(long userId) {
		this.userId = userId;
	}
	public String getNickName() {
		return nickName;
	}
	public void setNickName(String nickName) {
		this.nickName = nickName;
	}
	public String getUserName() {
		return userName;
	}
	public void setUserName(String userName) {
		this.userName = userName;
	}
	public String getRealName() {
		return realName;
	}
	public void setRealName(String realName) {
		this.realName = realName;
	}
	public String getcUsername() {
		return cUsername;
	}
	public void setcUsername(String cUsername) {
		this.cUsername = cUsername;
	}
	public String getcHeadportrait() {
		return cHeadportrait;
	}
	public void setcHeadportrait(String cHeadportrait) {
		this.cHeadportrait = cHeadportrait;
	}
	public String getcPhonenumber() {
		return cPhonenumber;
	}
	public void setcPhonenumber(String cPhonenumber) {
		this.cPhonenumber = cPhonenumber;
	}
	public String getHospitalName() {
		return hospitalName;
	}
	public void setHospitalName(String hospitalName) {
		this.hospitalName = hospitalName;
	}
	public String getHospitalattrName() {
		return hospitalattrName;
	}
	public void setHospitalattrName(String hospitalattrName) {
		this.hospitalattrName = hospitalattrName;
	}
	public String getCity() {
		return city;
	}
	public void setCity(String city) {
		this.city = city;
	}
	public String getOffice() {
		return office;
	}
	public void setOffice(String office) {
		this.office = office;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getPositions() {
		return positions;
	}
	public void setPositions(String positions) {
		this.positions = positions;
	}
	public String getUserSex() {
		return userSex;
	}
	public void setUserSex(String userSex) {
		this.userSex = userSex;
	}
	public String getPhone() {
		return phone;
	}
	public void setPhone(String phone) {
		this.phone = phone;
	}
	public String getIntroduction() {
		return introduction;
	}
	public void setIntroduction(String introduction) {
		this.introduction = introduction;
	}
	public String getQualificationimage() {
		return qualificationimage;
	}
	public void setQualificationimage(String qualificationimage) {
		this.qualificationimage = qualificationimage;
	}
	public String getQualificationimagetwo() {
		return qualificationimagetwo;
	}
	public void setQualificationimagetwo(String qualificationimagetwo) {
		this.qualificationimagetwo = qualificationimagetwo;
	}
	public String getProfessionName() {
		return professionName;
	}
	public String getCheckFlag() {
		return checkFlag;
	}
	public void setCheckFlag(String checkFlag) {
		this.checkFlag = checkFlag;
	}
	public String getCheckReason() {
		return checkReason;
	}
	public void setCheckReason(String checkReason) {
		this.checkReason = checkReason;
	}
	public String getInquirySwitch() {
		return inquirySwitch;
	}
	public void setInquirySwitch(String inquirySwitch) {
		this.inquirySwitch = inquirySwitch;
	}
	public String getVideoSwitch() {
		return videoSwitch;
	}
	public void setVideoSwitch(String videoSwitch) {
		this.videoSwitch = videoSwitch;
	}
	public String getShareSwitch() {
		return shareSwitch;
	}
	public void setShareSwitch(String shareSwitch) {
		this.shareSwitch = shareSwitch;
	}
	public String getAdvice() {
		return advice;
	}
	public void setAdvice(String advice) {
		this.advice = advice;
	}
	public String getThirdFrom() {
		return thirdFrom;
	}
	public void setThirdFrom(String thirdFrom) {
		this.thirdFrom = thirdFrom;
	}
	public String getThirdId() {
		return thirdId;
	}
	public void setThirdId(String thirdId) {
		this.thirdId = thirdId;
	}
}
