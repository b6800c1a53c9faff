/*
 * Carries one result to a GWCallback: action, state, text and tag, plus optional user, pay and
 * login info. Callers build one with the public constructors, or get a per-thread reused instance
 * from obtain, which clears the fields before filling them.
 */
package com.velvevo.mergechannels.out;

import com.velvevo.mergechannels.out.pay.IPayInfo;
import com.velvevo.mergechannels.out.user.ILoginInfo;
import com.velvevo.mergechannels.out.user.IUserInfo;
import com.zalritra.appframework.utils.Logger;

public class GWMessage{
	
	public static final String MSG_CHANNEL_NOT_SUPPORT = "channel unsupport";
	

	public static final String MSG_EXCEPTION = "exception happened";
	
	public ActionType action;
	public State state;
	public String message;
	public Object tag;
	private IUserInfo userInfo;
	private IPayInfo payInfo;
	private ILoginInfo loginInfo;
	
	private GWMessage (){}
	
	/**
	 * Copies only action, state, message and tag. The user, pay and login info of the new message
	 * stay null.
	 */
	public GWMessage(GWMessage msg) {
		action = msg.action;
		state = msg.state;
		message = msg.message;
		tag = msg.tag;
	}
	
	public GWMessage(ActionType action, State state, String message) {
		this.action = action;
		this.state = state;
		this.message = message;
	}
	
	public GWMessage(ActionType action, State state) {
		this.action = action;
		this.state = state;
	}
	
	public GWMessage(State state) {
		this.state = state;
	}
	
	public GWMessage(State state, String message) {
		this.state = state;
		this.message = message;
	}

	public GWMessage(State state, Throwable throwable){
		// The text has the form "[ Note: exception happened ]: " followed by Logger.toString of
		// the throwable.
		this(state, "[ Note: " + GWMessage.MSG_EXCEPTION + " ]: " + Logger.toString(throwable));
	}

	public State getState() {
		return state;
	}

	public void setStateCode(State state) {
		this.state = state;
	}

	public String getMsg() {
		return message;
	}

	/**
	 * Returns this so that calls can be chained, as setAction also does; setStateCode and setTag
	 * return nothing.
	 */
	public GWMessage setMsg(String message) {
		this.message = message;
		return this;
	}

	public ActionType getActionType() {
		return action;
	}
	
	public GWMessage setAction(ActionType action) {
		this.action = action;
		return this;
	}

	public Object getTag() {
		return tag;
	}

	public void setTag(Object tag) {
		this.tag = tag;
	}
	
	public IUserInfo getUserInfo() {
		return userInfo;
	}

	public void setUserInfo(IUserInfo uinfo) {
		this.userInfo = uinfo;
	}

	public IPayInfo getPayInfo() {
		return payInfo;
	}

	public void setPayInfo(IPayInfo payInfo) {
		this.payInfo = payInfo;
	}
	
	public ILoginInfo getLoginInfo() {
		return loginInfo;
	}
	
	public void setLoginInfo(ILoginInfo loginInfo) {
		this.loginInfo = loginInfo;
	}

	/**
	 * Clears all seven fields so that a reused instance keeps nothing from its last use.
	 */
	public void reset() {
		action = null;
		state = null;
		message = null;
		tag = null;
		userInfo = null;
		payInfo = null;
		loginInfo = null;
	}

	/**
	 * Holds one GWMessage per thread, created through the private constructor the first time that
	 * thread asks.
	 */
	private static final ThreadLocal<GWMessage> sMessages = new ThreadLocal<GWMessage> () {
		@Override
		protected GWMessage initialValue() {
			return new GWMessage();
		}
	};

	/**
	 * Returns the same object on each call from a thread, so the next obtain on that thread
	 * overwrites it. Keep a copy made with the copy constructor if the message must outlive that
	 * call.
	 */
	public static GWMessage obtain(ActionType action, State state, String msg) {
		GWMessage gwmsg = sMessages.get();
		gwmsg.reset();
		gwmsg.action = action;
		gwmsg.state = state;
		gwmsg.message = msg;
		return gwmsg;
	}

	public static GWMessage obtain(State state, String msg) {
		return obtain(null, state, msg);
	}

	/**
	 * The user, pay and login info are left out of the text.
	 */
	@Override
	public String toString() {
		return "GWMessage [action=" + action + ", stateCode=" + state + ", msg="
				+ message + ", tag=" + tag + "]";
	}
	
}
