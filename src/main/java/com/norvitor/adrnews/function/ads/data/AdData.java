/*
 * Has no fields, so Jackson maps any JSON object to it and drops every property.
 */
package com.norvitor.adrnews.function.ads.data;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class AdData implements Serializable {

	private static final long serialVersionUID = 1L;

}
