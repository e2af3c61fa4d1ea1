package com.norvitor.adrnews.project.data;

import java.io.Serializable;

public class AdListRequestData implements Serializable {
}
