/*
 * Links one product to a cooperation through cooperationid and productid, and carries the
 * cooperation name together with the product's name, image and summary text. It also holds two
 * related lists, product videos as CooperationIbdMallProductvideoData and articles as
 * CooperationArticleData. The class is serializable and has no logic, so every value reads back as
 * it was set.
 */
package com.norvitor.adrnews.project.data;

import java.io.Serializable;
import java.util.List;

public class CooperationproductListItem implements Serializable {

    /**
     * id, cooperationid and productid are boxed Longs that stay null until set; unboxing a null
     * one into a long throws NullPointerException.
     */
    private Long id;
    //合作项目ID
    private Long cooperationid;
    //产品ID
    private Long productid;
    //合作项目名称
    private String cooperationname;
    //产品名称
    private String productname;
    //产品图片
    private String productimage;
    //产品简介
    private String productsummany;


    /**
     * The two lists have package access, so code in this package can reach them without the
     * getters; both stay null until set.
     */
    List<CooperationIbdMallProductvideoData>   productVideoList;
    List<CooperationArticleData>   productArticleList;



    /**
     * Returns the stored list reference; null means no list was assigned, which is different from
     * an empty list.
     */
    public List<CooperationIbdMallProductvideoData> getProductVideoList() {
        return productVideoList;
    }

    public void setProductVideoList(List<CooperationIbdMallProductvideoData> productVideoList) {
        this.productVideoList = productVideoList;
    }

    public List<CooperationArticleData> getProductArticleList() {
        return productArticleList;
    }

    public void setProductArticleList(List<CooperationArticleData> productArticleList) {
        this.productArticleList = productArticleList;
    }

    /**
     * cooperationname sits beside cooperationid, and nothing here keeps the two in step with a
     * matching CooperationListItem.
     */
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
