/*
 * Keeps a column of travelling planks at one x. Update moves each plank and drops those past
 * gameHeight. It then stacks new planks, each one length plus gap below the last, until one starts
 * at or below y 0.
 */
package com.velmelia.GameObjects;

import java.util.ArrayList;
import java.util.Random;

public class ScrollHandler {

	private final float positionX;
	private final int gameHeight;
	
	private ArrayList<Plank> planks = new ArrayList<Plank>();
	
	private int PlankGap = 15;
	private float beginPosition;
	
	public ScrollHandler(float x, int gameHeight) {
		this.positionX = x;
		this.gameHeight = gameHeight;
		this.beginPosition = gameHeight;
	
	}
	
	public void update(float delta) {
		ArrayList<Plank> copy = new ArrayList<Plank>(planks);
		for ( Plank plank : copy ) {
			plank.update(delta);
			if (plank.getY() > gameHeight) {
				planks.remove(plank);
			}
		}
		// The list must not be empty here. The constructor seeds beginPosition with gameHeight, so
		// calling createRandomPlancs first fills the column.
		beginPosition = planks.get(planks.size()-1).getY();
		createRandomPlancs();
	}
	
	public void createRandomPlancs() {
		while (beginPosition > 0) {
			int length = createRandomPlankLength();
			beginPosition = beginPosition -length;
			beginPosition = beginPosition-PlankGap;
			Plank plank = new Plank(positionX, beginPosition, length, false, 10);
			planks.add(plank);
			
		}
	}
	
	public int createRandomPlankLength() {
		int finalLength;
		if (Plank.getMinlength() == 70) {
			finalLength = 120;
		} else {
			Random randomGenerator = new Random();
			// nextInt(max) + min spans min to min+max-1, for example 10 to 79. With the long
			// minimum of 70, the length is fixed at 120 instead.
			finalLength = randomGenerator.nextInt(Plank.getMaxlength()) + Plank.getMinlength();
		}
		
		return finalLength;
	}
	
	public ArrayList<Plank> getPlanks() {
		return planks;
	}
	
	public void setSmallGap() {
		PlankGap = 5;
	}
	
	public void setNormalGap() {
		PlankGap = 15;
	}
	
	public void setNormalMinLength() {
		Plank.setMinlength(10);
	}
	
	public void setLongMinLength() {
		Plank.setMinlength(70);
	}
	
}
