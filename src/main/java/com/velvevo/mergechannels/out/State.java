/*
 * Outcome states for GWMessage, each with an int value from 1 to 4 and a lowercase toString text.
 */
package com.velvevo.mergechannels.out;

public enum State {
	
	Success(1){
		@Override
		public String toString() {
			return "success";
		}
		
	},
	
	Failed(2) {
		@Override
		public String toString() {
			return "failed";
		}
		
	},
	
	Canceled(3) {
		@Override
		public String toString() {
			return "canceled";
		}
	},
	
	Indeterminate(4) {
		@Override
		public String toString() {
			return "indeterminate";
		}
	};
	
	/**
	 * Fixed per constant at construction: Success 1, Failed 2, Canceled 3, Indeterminate 4.
	 */
	public final int value;
	
	private State(int v) {
		value = v;
	}
}
