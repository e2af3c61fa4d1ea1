/*
 * Sends chat messages to one selected contact in two steps. First the message is reported to the
 * backend through InterrogationNetInterface. Then the result decides whether a local Hyphenate
 * message is posted with ease_static set to "success" or "failure". Images need an extra step:
 * prepareUploadImages compresses the picture to a file and uploads it with xUtils, and a
 * successful upload passes the returned file names on to setEaseMessage. localPath links these
 * steps and is shared mutable state. It is set when compression ends, captured by each request,
 * and restored before setEaseMessage reads it.
 */
package com.norvitor.adrnews.easemob.utils;

import android.content.Context;
import android.widget.Toast;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.domain.EaseUser;
import com.norvitor.adrnews.base.net.CommCallback;
import com.norvitor.adrnews.base.net.CommRestAdapter;
import com.norvitor.adrnews.base.net.JsonHttpEntity;
import com.norvitor.adrnews.base.net.JsonHttpHeader;
import com.norvitor.adrnews.base.utils.HttpHelper;
import com.norvitor.adrnews.base.utils.ImageUtils;
import com.norvitor.adrnews.project.activity.photo.PendingBitmapDrawable;
import com.norvitor.adrnews.project.data.ImageItem;
import com.norvitor.adrnews.project.data.Image_bean;
import com.norvitor.adrnews.project.data.Image_helper;
import com.norvitor.adrnews.project.data.SendTxtRequestData;
import com.norvitor.adrnews.project.data.SendTxtResponseData;
import com.norvitor.adrnews.project.data.UploadImageRequestData;
import com.norvitor.adrnews.project.db.UserIdHelper;
import com.norvitor.adrnews.project.net.InterrogationNetInterface;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.http.client.multipart.MultipartEntity;
import com.lidroid.xutils.http.client.multipart.content.FileBody;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import retrofit.RetrofitError;
import retrofit.client.Header;

public class SendMessageUtil {

	private SendTxtRequestData sendTxtRequestData;
	private Context context;
	private InterrogationNetInterface interrogationNetInterface;
	private EaseUser selectUser;
	private HttpUtils httpUtils;
	/**
	 * Path of the last compressed image. Each send captures it when its request starts, so an
	 * image send attaches the file prepared for it.
	 */
	private String localPath;
	public SendMessageUtil(Context context, EaseUser selectUser) {
		this.context = context;
		httpUtils = new HttpUtils();
		sendTxtRequestData = new SendTxtRequestData();
		interrogationNetInterface = new CommRestAdapter<InterrogationNetInterface>(context,
				HttpHelper.loadBaseHttpUrlInterrogation(context), InterrogationNetInterface.class).create();
		this.selectUser = selectUser;
	}
	
	
	
	 /**
	  * ease_path is the source picture and id is the recipient. If the image cannot be decoded,
	  * only a toast is shown and nothing is sent. Any exception is printed and also ends the send
	  * with no chat message.
	  */
	 public void prepareUploadImages(String ease_path,final String id) 
		{
		 
		    RequestParams params = new RequestParams();
		    MultipartEntity multipartEntity = new MultipartEntity();
		    
		    Date day = new Date();
		    SimpleDateFormat df = new SimpleDateFormat("yyyyMMddHHmmss");
		    String date_time = df.format(day).toString();
			int m_number = (int) (Math.random() * 1000);
			final UploadImageRequestData data = new UploadImageRequestData(); 
			data.setFileExt("jpg");
			 try
			    {
				 if(ImageUtils.getimage(ease_path)==null)
				 {	Toast.makeText(context, "解析图片失败", Toast.LENGTH_SHORT).show();}
				 else
				 {
					 // Writes the compressed bitmap into the fixed send directory and returns the
					 // new file's path. That path, not ease_path, is what gets uploaded and later
					 // shown in chat.
					 String bit_path  = ImageUtils.putBitmap2File(ImageUtils.getimage(ease_path), "/sdcard/amys/send/");
					 ImageItem  item_small = new ImageItem();
					 item_small.setImagePath(bit_path);
					 item_small.setImageId("1");
					
					 // Must be set before setHesHttp runs, because that method captures localPath
					 // when the request starts.
					 localPath = bit_path;
					 PendingBitmapDrawable.findOrDecodeBitmap(item_small,context, true);
					 multipartEntity.addPart("uploadFiles",
					        new FileBody(new File(bit_path), date_time + m_number + ".jpg", "image/jpeg", "utf-8"));
					 
					    params.setBodyEntity(multipartEntity);
					    // Image uploads go to this fixed endpoint rather than to a URL from
					    // HttpHelper.
					    String path ="https://www.upload-host.example//bussiness-platform/interface/uploadWxImage/upload.do";
						setHesHttp(HttpRequest.HttpMethod.POST, path,params,id,"image");
				 }
				 
			    
			    }catch(Exception e)
			    {
			      e.printStackTrace();
			    }
		   
		}
		
		
		/**
		 * type picks the follow-up step: "image" or "voice" leads to setEaseMessage after a
		 * successful upload. Any other type does nothing after success.
		 */
		private void setHesHttp(final HttpRequest.HttpMethod httpRequest,
				String url,RequestParams params,final String id,final String type) {
			final String filePath = localPath;
			httpUtils.send(httpRequest,
					url,params, new RequestCallBack<String>() {
						@Override
						public void onLoading(long total, long current,
								boolean isUploading) {
							super.onLoading(total, current, isUploading);
						}

						@Override
						public void onSuccess(ResponseInfo<String> responseInfo) {
							if(responseInfo==null||"".equals(responseInfo)){
								
							}else{
								Image_helper  helper   = new  Image_helper();
								Image_bean bean  =  helper.setImage_bean(responseInfo.result);
								// The server's comma-separated file names become
								// semicolon-separated, for example "a.jpg,b.jpg" becomes
								// "a.jpg;b.jpg". This string is sent as the backend message
								// content.
								String path = bean.getFileNames().replaceAll("\\,", ";");
								if(type.equals("image")){
									// Puts back this request's file before setEaseMessage reads
									// localPath, in case another image was prepared while this
									// upload ran.
									localPath = filePath;
									setEaseMessage(id, path,"image", 0L, 0L, "", "");
								}else if(type.equals("voice")){
									// setEaseMessage posts no local chat message for "voice" in
									// any branch. Only the backend call and the success toast
									// happen.
									setEaseMessage(id, path,"voice", 0L, 0L, "", "");
								}
							}
						}

						// A failed image upload is sent to the chat as a "failure" message.
						@Override
						public void onFailure(HttpException error, String msg) {
							if(type.equals("image")&&filePath!=null&&!"".equals(filePath)){
								sendImageMessage(filePath,"failure");
							}
						}
					});
		}
	
    /**
     * Fills the shared sendTxtRequestData, which is reused across calls. goodsId, doctorId, title
     * and eduid go to the backend unchanged. The doctor name comes from the logged-in user, so a
     * login must exist.
     */
    public void setEaseMessage(final String id , final String content,final String type,Long goodsId,Long doctorId,String title ,String eduid)
    {
    	sendTxtRequestData.setTouser(id);
    	sendTxtRequestData.setMsgtype(type);
    	sendTxtRequestData.setContent(content);
    	sendTxtRequestData.setGoodsId(goodsId);
    	sendTxtRequestData.setDoctorId(doctorId);
    	sendTxtRequestData.setEdutitle(title);
    	sendTxtRequestData.setEduid(eduid);
    	// Captured now so the callback uses this call's image even if localPath changes before the
    	// reply arrives.
    	final String imagePath = localPath;
    	sendTxtRequestData.setDoctorName(UserIdHelper.getInstance(context).getLoginUser().getRealName());
    	interrogationNetInterface.setSendTxt(new JsonHttpEntity<SendTxtRequestData>(context, "signin", sendTxtRequestData, false), new CommCallback<SendTxtResponseData>(context, SendTxtResponseData.class) {

			@Override
			public void onSuccess(int statusCode, List<Header> headers, SendTxtResponseData oRet) {
				// A flag of "1" means the backend accepted the message. Any other flag is treated
				// like a network failure and posts a "failure" copy. Text echoes content, images
				// use the captured path, and other types post nothing.
				if (oRet.getFlag().equals("1")) {
					if(type.equals("text")){
		    			sendTextMessage(content,"success");
		    		}else if(type.equals("image")){
		    			if(imagePath!=null&&!"".equals(imagePath)){
		    				sendImageMessage(imagePath,"success");
		    			}
		    		}
					// The toast appears on acceptance for every type, including voice, which posts
					// no chat message.
					Toast.makeText(context, "已发送", Toast.LENGTH_SHORT).show();
				}else{
					if(type.equals("text")){
		    			sendTextMessage(content,"failure");
		    		}else if(type.equals("image")){
		    			if(imagePath!=null&&!"".equals(imagePath)){
		    				sendImageMessage(imagePath,"failure");
		    			}
		    		}
				}
			}

			// A network or HTTP error gives the same outcome as a rejected flag.
			@Override
			public void onFailure(int error, JsonHttpHeader responseHeader, Throwable t, RetrofitError retrofitError) {
				if(type.equals("text")){
	    			sendTextMessage(content,"failure");
	    		}else if(type.equals("image")){
	    			if(imagePath!=null&&!"".equals(imagePath)){
	    				sendImageMessage(imagePath,"failure");
	    			}
	    		}
			}

		});
    }
    
    
    
	 /**
	  * Posts a text message to the selected user. It carries their openid, nickname and avatar as
	  * attributes, and ease_static records the send outcome.
	  */
	 protected void sendTextMessage(String content,String send_static) {
		 EMMessage message = EMMessage.createTxtSendMessage(content, selectUser.getUsername());
			message.setAttribute("openid", selectUser.getOpenid()); 
			message.setAttribute("nickname", selectUser.getNick());
			message.setAttribute("headimgurl", selectUser.getAvatar());
			message.setAttribute("ease_static", send_static);
			message.setAttribute("content", content);
			sendMessage(message);
	}
	 
	 /**
	  * false asks the SDK not to send the full-size original image. Any exception while building
	  * or sending is caught, so no message goes out and no error is reported.
	  */
	 protected void sendImageMessage(String imagePath,String ease_static) {
		 try {
				EMMessage message = EMMessage.createImageSendMessage(imagePath, false, selectUser.getUsername());
				message.setAttribute("ease_static", ease_static);
				message.setAttribute("openid", selectUser.getOpenid()); 
				message.setAttribute("nickname", selectUser.getNick());
				message.setAttribute("headimgurl", selectUser.getAvatar()); 
				message.setAttribute("content", imagePath);
				sendMessage(message);
			} catch (Exception e) {
			}

		}

	/**
	 * Sends every local message through this one call, and because it is protected a subclass can
	 * override it.
	 */
	protected void sendMessage(EMMessage message) {
		EMClient.getInstance().chatManager().sendMessage(message);
	}
}
