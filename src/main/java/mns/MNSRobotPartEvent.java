/*
 * Carries either a state change or a command name from a robot part to its listeners, with the
 * part kept as a typed source.
 */
package mns;

import java.util.EventObject;

public class MNSRobotPartEvent extends EventObject{

	private String command;
    private int state;
	private MNSRobotPart source;	
	
	public MNSRobotPartEvent(String command, MNSRobotPart source){
		super(source);		
		this.command = command;
		this.source = source;
	}

	/**
	 * Leaves command null, so getCommand returns null for these events.
	 */
	public MNSRobotPartEvent(int state, MNSRobotPart source){
		super(source);		
		this.state = state;
		this.source = source;
	}
	
	public String getCommand() {
		return command;
	}

	public MNSRobotPart getComSource() {
		return source;
	}
	
	public int getState() {
		return state;
	}
}
