/*
 * Checks whether two integers differ by exactly one or exactly two, in either direction.
 */
package me.firebreath15.pandemic;

public class Delta {
	
	public boolean ifChangeWasOne(int oldx, int newx){
		if(newx - oldx == 1 || oldx - newx == 1 || newx-oldx == -1 || oldx-newx == -1){
			return true;
		}
		else{
			return false;
		}
	}
	/**
	 * Returns true only at a gap of 2, e.g. 5 and 7.
	 */
	public boolean ifInDistanceOfThree(int oldx, int newx) {
			if (newx - oldx == 2 || oldx - newx == 2 || newx - oldx == -2 || oldx - newx == -2) {
				return true;
			}
			else {
				return false;
			}
	}
}
