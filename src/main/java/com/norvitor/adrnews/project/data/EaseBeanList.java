/*
 * One goods item that can be recommended to followers: id, name, thumbnail, shop price and buy
 * count.
 */
package com.norvitor.adrnews.project.data;

import java.io.Serializable;

/**
 * 可推荐给粉丝的商品
 */
public class EaseBeanList implements Serializable {

	/**
	 * An explicit value, so compatible field changes keep earlier serialized copies readable.
	 */
	private static final long serialVersionUID = 5573389892492536505L;

	private Long goodsId;
	private String goodsName;
	private String goodsThumb;
	/**
	 * Price and buy count are boxed and can be null. Auto-unboxing a null into a double or int
	 * throws NullPointerException.
	 */
	private Double shopPrice;
	private Integer buyCount;

	public Long getGoodsId() {
		return goodsId;
	}

	public void setGoodsId(Long goodsId) {
		this.goodsId = goodsId;
	}

	public String getGoodsName() {
		return goodsName;
	}

	public void setGoodsName(String goodsName) {
		this.goodsName = goodsName;
	}

	public String getGoodsThumb() {
		return goodsThumb;
	}

	public void setGoodsThumb(String goodsThumb) {
		this.goodsThumb = goodsThumb;
	}

	public Double getShopPrice() {
		return shopPrice;
	}

	public void setShopPrice(Double shopPrice) {
		this.shopPrice = shopPrice;
	}

	public Integer getBuyCount() {
		return buyCount;
	}

	public void setBuyCount(Integer buyCount) {
		this.buyCount = buyCount;
	}
}
