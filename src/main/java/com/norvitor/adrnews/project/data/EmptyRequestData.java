package com.norvitor.adrnews.project.data;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * Has no fields. The class annotation lets Jackson write it as {} instead of failing on an
 * empty bean.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class EmptyRequestData implements Serializable {
}
