/*
 * Serializable bean for one product entry with three boxed Long ids and four strings, each read
 * and written through a plain getter and setter.
 */
package com.norvitor.adrnews.main.data;

import java.io.Serializable;

public class CooperationproductListItem implements Serializable {
	/**
	 * Boxed Long fields stay null when unset, so callers that unbox them into long must check for
	 * null first or a NullPointerException follows; cooperationid and productid share this rule.
	 */
	private Long id;
	private Long cooperationid;
	private Long productid;
	private String cooperationname;
	private String productname;
	private String productimage;
	private String productsummany;
	public Long getId() {
		return id;
	}
	public void setId(Long id) {
		this.id = id;
	}
	public Long getCooperationid() {
		return cooperationid;
	}
	public void setCooperationid(Long cooperationid) {
		this.cooperationid = cooperationid;
	}
	public Long getProductid() {
		return productid;
	}
	public void setProductid(Long productid) {
		this.productid = productid;
	}
	public String getCooperationname() {
		return cooperationname;
	}
	public void setCooperationname(String cooperationname) {
		this.cooperationname = cooperationname;
	}
	public String getProductname() {
		return productname;
	}
	public void setProductname(String productname) {
		this.productname = productname;
	}
	public String getProductimage() {
		return productimage;
	}
	public void setProductimage(String productimage) {
		this.productimage = productimage;
	}
	public String getProductsummany() {
		return productsummany;
	}
	public void setProductsummany(String productsummany) {
		this.productsummany = productsummany;
	}

	

}
