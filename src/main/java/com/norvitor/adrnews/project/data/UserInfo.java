/*
 * Holds one user record as mutable fields behind getter and setter pairs, with no call order or
 * shared state between instances. The fields fall into a c-prefixed account group (ids, state,
 * password, user type, names, phone number, head portrait) and a profile group (personal details,
 * hospital and office, qualification images, switches and check results). The only logic is
 * ifCheckEmpty, which tests nine of the profile strings. Every other method stores or returns one
 * field unchanged.
 */
package com.norvitor.adrnews.project.data;

import java.io.Serializable;

public class UserInfo implements Serializable {

	/**
	 * Kept fixed so serialized instances still read back after fields are added; changing it makes
	 * older serialized forms fail with InvalidClassException.
	 */
	private static final long serialVersionUID = -3774793257902727077L;
	/**
	 * The numeric ids are primitives, so a record whose ids were never set reads them as 0, not
	 * null.
	 */
	private long cId;
	/**
	 * An int, unlike the long cId and hospitalattrId, so its range stops at Integer.MAX_VALUE.
	 */
	private int cDoctorid;
	private long hospitalattrId;
	/**
	 * Every String field starts as null, and no setter checks or trims what it is given.
	 */
	private String cState;
	private String cPassword;
	private String profession;
	private String cUsertype;
	private String cUsername;
	private String cNickname;
	private String cPhonenumber;
	private String cHeadportrait;
	private String checkReason;
	private String userName;
	private String userSex;
	private String professionName;
	private String city;
	private String hospitalName;
	private String hospitalattrName;
	private String office;
	private String title;
	private String positions;
	private String phone;
	private String introduction;
	private String qualificationimage;
	private String qualificationimgtwo;
	/**
	 * The three switches, checkFlag and cState are free text; nothing in this class restricts or
	 * interprets their values.
	 */
	private String inquirySwitch;
	private String shareSwitch;
	private String videoSwitch;
	private String checkFlag;
	private String advice;
	private String cOperatetimeStr;
	
	
	public String getAdvice() {
		return advice;
	}
	public void setAdvice(String advice) {
		this.advice = advice;
	}

	/**
	 * Returns true when all fields required for verification are filled in.
	 */
	public boolean ifCheckEmpty(){
		// The null test comes before isEmpty in each pair, so a null field ends the chain with
		// false instead of throwing NullPointerException. isEmpty only checks length, so a value
		// of "  " passes. Example: all nine set but qualificationimgtwo is "", so the result is
		// false. title, introduction, userSex, advice and all c-prefixed fields are not checked.
		if(userName != null && !userName.isEmpty() 
				&& city != null && !city.isEmpty() 
				&& hospitalName != null && !hospitalName.isEmpty() 
				&& hospitalattrName != null && !hospitalattrName.isEmpty()
				&& office != null && !office.isEmpty() 
				&& positions != null && !positions.isEmpty() 
				&& phone != null && !phone.isEmpty() 
				&& qualificationimage != null && !qualificationimage.isEmpty() 
				&& qualificationimgtwo != null && !qualificationimgtwo.isEmpty() 
				){
			return true;
		}
		// Reached when at least one of the nine fields is null or has length zero.
		return false;
	}
	public String getQualificationimgtwo() {
		return qualificationimgtwo;
	}
	public void setQualificationimgtwo(String qualificationimgtwo) {
		this.qualificationimgtwo = qualificationimgtwo;
	}
	public String getCheckReason() {
		return checkReason;
	}
	public void setCheckReason(String checkReason) {
		this.checkReason = checkReason;
	}
	public int getcDoctorid() {
		return cDoctorid;
	}
	public void setcDoctorid(int cDoctorid) {
		this.cDoctorid = cDoctorid;
	}
	public String getcHeadportrait() {
		return cHeadportrait;
	}
	public void setcHeadportrait(String cHeadportrait) {
		this.cHeadportrait = cHeadportrait;
	}
	
	public long getcId() {
		return cId;
	}
	public void setcId(long cId) {
		this.cId = cId;
	}
	public String getcNickname() {
		return cNickname;
	}
	public void setcNickname(String cNickname) {
		this.cNickname = cNickname;
	}
	public String getProfession() {
		return profession;
	}
	public void setProfession(String profession) {
		this.profession = profession;
	}
	public String getcPassword() {
		return cPassword;
	}
	public void setcPassword(String cPassword) {
		this.cPassword = cPassword;
	}
	public String getcPhonenumber() {
		return cPhonenumber;
	}
	public void setcPhonenumber(String cPhonenumber) {
		this.cPhonenumber = cPhonenumber;
	}
	public String getcState() {
		return cState;
	}
	public void setcState(String cState) {
		this.cState = cState;
	}
	public String getcUsername() {
		return cUsername;
	}
	public void setcUsername(String cUsername) {
		this.cUsername = cUsername;
	}
	public String getcUsertype() {
		return cUsertype;
	}
	public void setcUsertype(String cUsertype) {
		this.cUsertype = cUsertype;
	}
	
	public String getUserName() {
		return userName;
	}
	public void setUserName(String userName) {
		this.userName = userName;
	}
	public String getUserSex() {
		return userSex;
	}
	public void setUserSex(String userSex) {
		this.userSex = userSex;
	}
	public String getProfessionName() {
		return professionName;
	}
	public void setProfessionName(String professionName) {
		this.professionName = professionName;
	}
	public String getCity() {
		return city;
	}
	public void setCity(String city) {
		this.city = city;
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
	public String getOffice() {
		return office;
	}
	
	
	/**
	 * Stored as text; nothing here parses or validates the time string.
	 */
	public String getcOperatetimeStr() {
		return cOperatetimeStr;
	}
	public void setcOperatetimeStr(String cOperatetimeStr) {
		this.cOperatetimeStr = cOperatetimeStr;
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
	/**
	 * @return the serialversionuid
	 */
	public static long getSerialversionuid() {
		// Static, so it returns the class constant rather than any per-instance state.
		return serialVersionUID;
	}
	public String getInquirySwitch() {
		return inquirySwitch;
	}
	public void setInquirySwitch(String inquirySwitch) {
		this.inquirySwitch = inquirySwitch;
	}
	public String getCheckFlag() {
		return checkFlag;
	}
	public void setCheckFlag(String checkFlag) {
		this.checkFlag = checkFlag;
	}
	public String getShareSwitch() {
		return shareSwitch;
	}
	public void setShareSwitch(String shareSwitch) {
		this.shareSwitch = shareSwitch;
	}
	public String getVideoSwitch() {
		return videoSwitch;
	}
	public void setVideoSwitch(String videoSwitch) {
		this.videoSwitch = videoSwitch;
	}
	public long getHospitalattrId() {
		return hospitalattrId;
	}
	public void setHospitalattrId(long hospitalattrId) {
		this.hospitalattrId = hospitalattrId;
	}
	
	
}
