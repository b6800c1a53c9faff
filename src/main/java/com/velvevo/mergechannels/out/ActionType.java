/*
 * Action kinds for GWMessage, each with a negative int value and its own toString text. LogIn and
 * LogOut print in lowercase, unlike their name().
 */
package com.velvevo.mergechannels.out;

public enum ActionType {
	
	LogIn(-1) {
		@Override
		public String toString() {
			return "login";
		}
	},
	
	LogOut(-2) {
		@Override
		public String toString() {
			return "logout";
		}
	},
	
	Recharge(-3) {
		@Override
		public String toString() {
			return "Recharge";
		}
	},
	 
	Init(-4) {
		@Override
		public String toString() {
			return "Init";
		}
	};
	
	public final int value;
	
	private ActionType(int v) {
		value = v;
	}
	
}
