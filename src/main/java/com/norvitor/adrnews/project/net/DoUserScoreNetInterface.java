/*
 * Declares one Retrofit POST endpoint and its nested body types: a caller wraps a RequestData
 * holding a user id in a JsonHttpEntity and receives a ResponseData carrying addFlag through the
 * callback.
 */
package com.norvitor.adrnews.project.net;

import com.norvitor.adrnews.base.net.CommCallback;
import com.norvitor.adrnews.base.net.JsonHttpEntity;

import java.io.Serializable;

import retrofit.http.Body;
import retrofit.http.POST;

public interface DoUserScoreNetInterface {
	/**
	 * 用户积分
	 * @param user
	 * @param cb
	 */
	@POST("/interface/common/doUserScore.do")
	void doUserScore(@Body JsonHttpEntity<RequestData> user, CommCallback<ResponseData> cb);

	/**
	 * No no-argument constructor is declared, so every instance must be built with a user id.
	 */
	class RequestData implements Serializable{
		private long userid;

		public RequestData(long userid) {
			super();
			this.userid = userid;
		}

		public long getUserid() {
			return userid;
		}

		public void setUserid(long userid) {
			this.userid = userid;
		}
	}
	
	/**
	 * Only the implicit no-argument constructor exists, and addFlag stays 0 until it is set.
	 */
	class ResponseData implements Serializable{
		private int addFlag;

		public int getAddFlag() {
			return addFlag;
		}

		public void setAddFlag(int addFlag) {
			this.addFlag = addFlag;
		}
	}
}
