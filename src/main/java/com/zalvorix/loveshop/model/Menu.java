/*
 * Describes one company entry in the home page list: contact person and number, parent company,
 * company type, brand, region, coordinates, usage deadline and address. The constructor fills
 * every field except isOverdue, which stays null until setIsOverdue is called.
 */
package com.zalvorix.loveshop.model;

/**
 * 首页公司ListView条目实体类
 * 
 * 
 */
public class Menu {
	private int id;
	private String name;  //公司名称
	private String leader; //负责人
	private String contact;//联系电话
	/**
	 * Parent company kept as an int; nothing here ties it to another entry's id.
	 */
	private int superior;//上级公司
	/**
	 * Stored as given; no check limits it to the three listed values.
	 */
	private int matype;//公司类型（1市场；2供应商；3材质商）
	private int brand;//公司所属品牌
	private String province;
	private String city;
	private String county;
	/**
	 * Coordinates are float, which keeps about seven significant digits, so a longitude like
	 * 116.397128 is held only to roughly five decimal places.
	 */
	private float  longitude; //经纬度
	private float  latitude;
	/**
	 * Usage deadline kept as the raw string; no date parsing happens here.
	 */
	private String usedeadline; //使用期限
	/**
	 * Package-private and left out of the constructor, so it is null until setIsOverdue runs. Its
	 * "1"/"0" values are strings, not numbers.
	 */
	String isOverdue; //逾期 1 否 ； 0 是
	private String address;
	
	public Menu(int id, String name, String leader, String contact,
			int superior, int matype, int brand, String province, String city,
			String county, float longitude, float latitude, String usedeadline,String address) {
		super();
		this.id = id;
		this.name = name;
		this.leader = leader;
		this.contact = contact;
		this.superior = superior;
		this.matype = matype;
		this.brand = brand;
		this.province = province;
		this.city = city;
		this.county = county;
		this.longitude = longitude;
		this.latitude = latitude;
		this.usedeadline = usedeadline;
		this.address = address;
	}

	public String getAddress() {
		return address;
	}

	public int getBrand() {
		return brand;
	}

	public String getCity() {
		return city;
	}

	public String getContact() {
		return contact;
	}

	public String getCounty() {
		return county;
	}

	public int getId() {
		return id;
	}

	public String getIsOverdue() {
		return isOverdue;
	}

	public float getLatitude() {
		return latitude;
	}

	public String getLeader() {
		return leader;
	}

	public float getLongitude() {
		return longitude;
	}

	public int getMatype() {
		return matype;
	}

	public String getName() {
		return name;
	}

	public String getProvince() {
		return province;
	}

	public int getSuperior() {
		return superior;
	}

	public String getUsedeadline() {
		return usedeadline;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public void setBrand(int brand) {
		this.brand = brand;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public void setContact(String contact) {
		this.contact = contact;
	}

	public void setCounty(String county) {
		this.county = county;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setIsOverdue(String isOverdue) {
		this.isOverdue = isOverdue;
	}

	public void setLatitude(float latitude) {
		this.latitude = latitude;
	}

	public void setLeader(String leader) {
		this.leader = leader;
	}

	public void setLongitude(float longitude) {
		this.longitude = longitude;
	}

	public void setMatype(int matype) {
		this.matype = matype;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public void setSuperior(int superior) {
		this.superior = superior;
	}

	public void setUsedeadline(String usedeadline) {
		this.usedeadline = usedeadline;
	}

}
