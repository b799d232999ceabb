/*
 * Receives server events; MultiPanel implements it to log them.
 */
package multitool;

public interface ServerListener {

	public void load(ServerEvent evt);

}
