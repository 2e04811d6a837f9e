package org.syrenia.sdk.post.core.entity;

/**
 * This class stores post counter values and a label.
 *
 */
public class PostCounters {

	// Counter label
	private String label;
	// Container for counter values
	private int count1, count2, count3, count4,
		count5, count6, count7, count8,
		count9, count10, count11, count12,
		count13;
	
	public void setLabel(String label) {
		this.label = label;
	}
	
	/**
	 * Counters start at 0 and are plain ints with no range checks. Negative values are stored as
	 * given.
	 */
	public int getCount1() {
		return count1;
	}

	public void setCount1(int count1) {
		this.count1 = count1;
	}

	
	public void setCount2(int count2) {
		this.count2 = count2;
	}

	
	public void setCount3(int count3) {
		this.count3 = count3;
	}

	
	public void setCount4(int count4) {
		this.count4 = count4;
	}

	
	public void setCount5(int count5) {
		this.count5 = count5;
	}

	
	public void setCount6(int count6) {
		this.count6 = count6;
	}

	
	public void setCount7(int count7) {
		this.count7 = count7;
	}

	public int getCount9() {
		return count8;
	}
	public void setCount8(int count8) {
		this.count8 = count8;
	}

	public int getCount10() {
		return count9;
	}

	public void setCount9(int count9) {
		this.count9 = count9;
	}

	
	public void setCount10(int count10) {
		this.count10 = count10;
	}

	
	public void setCount11(int count11) {
		this.count11 = count11;
	}

	
	public void setCount12(int count12) {
		this.count12 = count12;
	}

	public int getCount14() {
		return count13;
	}
	
	public void setCount13(int count13) {
		this.count13 = count13;
	}

}
