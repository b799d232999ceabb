/*
 * Runs a line-based TCP relay server on port 7000 that lets named clients message each other and
 * stream files through it. The constructor binds the socket and starts the accept loop, which
 * gives each connection its own MsgHandler thread. A handler first settles a unique name from a
 * REGISTER line, then joins the static clients Vector and turns each later line into a command.
 * Commands find their targets by name in that shared Vector while holding its lock. Log text goes
 * to the ServerListener if one is set, otherwise to standard output.
 */
package multitool;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Enumeration;
import java.util.Vector;

public class MServer extends Thread
{

	/**
	 * Receives every showComm message; while null, messages are printed to System.out instead.
	 */
	private ServerListener listener;

	public MServer()
	{
		this(null);
	}
	public MServer(ServerListener listener)
	{
		this.listener = listener;
		// Bound before the thread starts, so that a client made right after it (Server Start's
		// own MultiTool) finds the port open.
		try
		{
			serverSocket=new ServerSocket(7000);
			start();
		}
		catch (IOException e)
		{
			// A failed bind is only reported, and the accept thread is then never started.
			showComm(e);
		}
	}
	
	public void run()
	{
		Socket socketIn;
		int count=0;
		try
		{
			showComm( ("Server Started...") );
			// Runs until stopServer sets status to 1; closing the socket makes the blocked accept
			// throw, which ends the loop through the catch below.
			while(status==0)
			{
				socketIn = serverSocket.accept();
	
				showComm( ("Incoming Connection from: " + socketIn.getInetAddress().toString()) + ":" + socketIn.getPort() );
	
				// The handler is not put into clients here; it adds itself only after a successful
				// REGISTER.
				new MsgHandler(this, socketIn).start();
				count++;
			}
		}
		catch (Exception e)
		{
			showComm(e);
		}
		
	}
	
	public void addListener(ServerListener listener)
	{
		this.listener = listener;
	}
	/**
	 * Wraps the output in a ServerEvent whose source is this server, so a listener can tell which
	 * server reported it.
	 */
	protected void showComm(Object output)
	{
		if( listener != null )
			listener.load( new ServerEvent(this, output) );
		else
			System.out.println(output);
	}
	
	public void stopServer()
	{
		status=1;
		// closing the sockets ends the accept() that the loop is blocked in and every connection
		try{ serverSocket.close();
			// Vector's own methods lock on the Vector, so holding this lock keeps handlers from
			// adding or removing themselves during the enumeration.
			synchronized(clients)
			{
				Enumeration list = clients.elements();
				while( list.hasMoreElements() )
					((MsgHandler)list.nextElement()).socketIn.close();
			}
		}catch(IOException exception){showComm(exception);}
	}

	/**
	 * Serves one connection: registration, then a read loop that dispatches each line through
	 * processMsg.
	 */
	static class MsgHandler extends Thread
	{
		protected BufferedReader in;
		protected PrintWriter out;
		protected Socket socketIn;
		private String rbtName;
		private boolean validRobot;
		/**
		 * Set by DONE (or BROADCAST DONE) and cleared when this robot is picked as a file
		 * recipient; WHO reports it as ready or busy.
		 */
		private boolean ready;
		final MServer server;
	
		public MsgHandler(final MServer server, Socket socket)
		{
			this.server = server;
			socketIn = socket;
	
			try
			{
				in = new BufferedReader(
					new InputStreamReader(socketIn.getInputStream()));
				// Autoflush is on, so each println reaches the client right away.
				out = new PrintWriter(socketIn.getOutputStream(), true);
	
				validRobot=false;
				
			}
			catch (IOException exception)
			{
				server.showComm(exception);
			}
		}
	
		public void run()
		{
			try
			{
				rbtName = new String(in.readLine());
	
				if( rbtName.startsWith("REGISTER") )
				{
					// Example: "REGISTER bob" gives " bob", then " bob ", then the text from the
					// first space, " bob ", which trims to "bob". "REGISTERbob" gives "bob ",
					// which is cut to " " and becomes "", so that client gets a random name.
					rbtName = rbtName.substring( 8 );
					rbtName = rbtName.concat(" ");
					rbtName = rbtName.substring(rbtName.indexOf(" "));
					rbtName = rbtName.trim();
		
					if (!rbtName.equals("") && rbtName != null)
					{
						server.showComm("rbtName '" + rbtName + "'");
						validRobot=true;
		
						// A name already held by a registered handler leaves validRobot false and
						// sends the error to this client only.
						synchronized(clients)
						{
							Enumeration myClientList = clients.elements();
							while( myClientList.hasMoreElements()  )
							{
								MsgHandler myHandle = (MsgHandler)myClientList.nextElement();
		
								if(myHandle.rbtName.equals(rbtName))
								{
									validRobot=false;
									String errorMsg="ERROR: Robot Name already in use.";
									try
									{
										out.println( (errorMsg) );
										server.showComm(errorMsg);
									}
									catch (Exception e)
									{
										server.showComm(e);
									}
		
								}
							}
		
						} // end synchronized(clients)
					}
					else if( rbtName.equals("") )
					{
						server.showComm("Assigning random name...");
						validRobot=false;
						int robotNum=0;
			
						// Tries robot0, robot1 and so on until no registered handler holds the
						// name; if robot0 and robot1 are taken, the result is robot2.
						while(!validRobot)
						{
							validRobot=true;
							rbtName = "robot" + robotNum;
		
							synchronized(clients)
							{
								Enumeration myClientList = clients.elements();
								while( myClientList.hasMoreElements()  )
								{
									MsgHandler myHandle = (MsgHandler)myClientList.nextElement();
		
									if(myHandle.rbtName.equals(rbtName))
										validRobot=false;
								} // end inner while
								robotNum++;
							} // end synch
						} // end outer while
						
						server.showComm("Random robot name assigned: " + rbtName);
					} // end else if
				}
				else
				{
					// Any first line that does not start with REGISTER is refused.
					validRobot = false;
				}
		
				
				if(validRobot)
				{
					// From here on, other handlers can find this one by name.
					clients.addElement(this);
		
					server.showComm("Loaded user. Current load: " + clients.size() + " Robots.");
					out.println( "Welcome " + rbtName + "!" );
		
					while (true)
					{
						String message;
	
						try
						{
							// At end of stream readLine returns null and new String(null) throws
							// NullPointerException; that is what this catch treats as the client
							// leaving.
							message = new String(in.readLine());
						}
						catch(NullPointerException e)
						{
							server.showComm("Leaving and killing current client thread!");
							return;
						}
						
						
						server.showComm( "Request From: " + rbtName );
						server.showComm( "\tIncoming Message: " + message );
						processMsg(rbtName, message);
		
					} // end while
				}
				else
				{
					server.showComm("Unable to connect Robot.");
					try{ socketIn.close();					
					}catch(IOException exception){server.showComm(exception);}
				} // end if (validRobot)
		
				
			}
			catch (IOException io)
			{
				server.showComm(io);
			}
			finally
			{
				// Runs on every exit, refused registrations included, so the socket is closed and
				// the handler leaves clients.
				clients.removeElement(this);
				try{ socketIn.close();					
				}catch(IOException exception){server.showComm(exception);}
			}
		}
		/**
		 * Checks prefixes in this order, case-insensitively, and the first match wins; "WHO" and
		 * "GO" have no trailing space, so "WHOAMI" lists robots and "GOAL x" acts as GO.
		 */
		public void processMsg(String fromUser, String message)
		{
			if ( message.toUpperCase().startsWith("BROADCAST ") )
			{
				// substring(9) keeps the space after BROADCAST, so "BROADCAST done" trims to
				// "done", sets ready, and is still broadcast.
				if (message.substring(9).trim().equalsIgnoreCase("DONE"))
				{
					ready=true;
				}
				broadcast(fromUser, message.substring( 9 ) );
			}
			else if ( message.toUpperCase().startsWith("WHISPER ") ) 
			{
				server.showComm(message);
				// Example: "WHISPER amy hello there" leaves "amy hello there ", so toUser is "amy"
				// and msg is " hello there ", keeping its leading space.
				String msg = message.substring(8); // WHISPER user hello
					msg=msg.trim();
					msg=msg.concat(" ");
					
				String toUser = msg.substring(0, msg.indexOf(" ")); // user
					toUser=toUser.trim();
				msg = msg.substring(msg.indexOf(" ")); // hello
	
				// dispatch to private
				whisper(fromUser, toUser, msg);
			}
			else if ( message.toUpperCase().startsWith("WHO") )
			{
				who();
			}
			else if ( message.toUpperCase().startsWith("BYE") )
			{
				try
				{
					out.println( "Good-Bye!" );
					server.showComm( "Robot left: " + fromUser );
					socketIn.close();
	
					// The socket is already closed, so the next readLine in run fails and ends
					// this thread.
					clients.removeElement(this);
				}
				catch (Exception e)
				{
					server.showComm( "Robot: " + fromUser + "\n\t" + e );
				}
			}
			else if ( message.toUpperCase().startsWith("DONE") )
			{
				ready=true;
			}
			else if( message.toUpperCase().startsWith("FILE") )
			{
				server.showComm( "Message begins with: " + message );
				// Example: "FILE amy pic.png extra" gives toUser "amy" and filename "pic.png"; any
				// text after the filename is dropped.
				String msg = message.substring(5); // FILE user filename
					msg=msg.trim();
					msg=msg.concat(" ");
	
				String toUser = msg.substring(0, msg.indexOf(" ")); // user
					toUser=toUser.trim();
				msg = msg.substring(msg.indexOf(" ")); // filename
					msg=msg.trim();
	
				server.showComm( "msg after toUser Parsing = " + msg );
				msg=msg.concat(" ");
				String filename = msg.substring(0, msg.indexOf(" ")); // filename
				msg = msg.substring(msg.indexOf(" "));
	
				server.showComm( "Parsing: fromUser=" + fromUser + "\ttoUser=" + toUser + "\tfilename=" + filename );
				server.showComm( fromUser + " " + toUser + " " + filename );
				// Blocks this handler's command loop until the transfer ends.
				sendFile(fromUser, toUser, filename);
			}
			else if ( message.toUpperCase().startsWith("GO") )
			{
				server.showComm(message);
				// Example: "GO amy" gives " amy", then "amy ", so the word "GO" alone is sent to
				// amy.
				String msg = message.substring(2); // GO user
					msg=msg.trim();
					msg=msg.concat(" ");
	
				String toUser = msg.substring(0, msg.indexOf(" ")); // user
					toUser=toUser.trim();
				msg = msg.substring(msg.indexOf(" "));
	
				// dispatch to private
				sendPacket(toUser, "GO");
			}
			else if(message.toUpperCase().startsWith("SEND"))
			{
				server.showComm(message);
			}
			else if( message.toUpperCase().startsWith("INFORM ") )
			{
				// "INFORM " is seven characters, so "INFORM hi" passes "hi" with no leading space.
				inform( fromUser, message.substring( 7 ) );
				server.showComm(message);
			}
			else
			{
				server.showComm("Unknown Command: " + message);
			}
		} // end method
	
		/**
		 * Sends the text to every registered robot except the sender, comparing names without
		 * case; locking each writer keeps lines from different handler threads from interleaving.
		 */
		public void inform(String fromUser, String msgOut)
		{
			synchronized(clients)
			{
				Enumeration list = clients.elements();
				while (list.hasMoreElements())
				{
					MsgHandler handle = (MsgHandler)list.nextElement();
	
					if( !fromUser.equalsIgnoreCase( handle.rbtName ) )
					{
						try
						{
							synchronized( handle.out )
							{
								handle.out.println( "INFORM: " + fromUser + ">" + msgOut );
								server.showComm("INFORMING " + handle.rbtName + "\n\tmsg: " + msgOut);
							}
							handle.out.flush();
						}
						catch (Exception e)
						{
							server.showComm( e );
						}
					}
				} // end while
			} // end synchronized
		}
		/**
		 * Like inform, but the text keeps its leading space, so the receivers see "BROADCAST bob
		 * hi".
		 */
		public void broadcast(String fromUser, String msgOut)
		{
			synchronized(clients)
			{
				Enumeration list = clients.elements();
				while( list.hasMoreElements() )
				{
					MsgHandler handle = (MsgHandler)list.nextElement();
	
					if( !fromUser.equalsIgnoreCase( handle.rbtName ) )
					{
						try
						{
							synchronized( handle.out )
							{
								handle.out.println( "BROADCAST " + fromUser + msgOut );
								server.showComm("BROADCAST Msg to " + handle.rbtName + "\n\tmsg: " + msgOut);
							}
							handle.out.flush();
						}
						catch (Exception e)
						{
							server.showComm( e );
						}
					}
				} // end while
			} // end synchronized
		}
		/**
		 * Replies only to the requester and includes the requester itself, e.g. "Robots Logged In:
		 * bob\tStatus: ready\n amy\tStatus: busy.\n".
		 */
		public void who()
		{
			String whoIsOnline = "Robots Logged In: ";
			synchronized(clients)
			{
				Enumeration list = clients.elements();
				while( list.hasMoreElements() )
				{
					MsgHandler handle=(MsgHandler)list.nextElement();
					server.showComm("Robotname: " + handle.rbtName + "From: " + handle.socketIn.getPort());
	
					synchronized(handle)
					{
						whoIsOnline = whoIsOnline.concat( " " + handle.rbtName );
						if( handle.isReady() )
							whoIsOnline = whoIsOnline.concat("\tStatus: ready\n");
						else
							whoIsOnline = whoIsOnline.concat("\tStatus: busy.\n");
					}
				}
				
				try
				{
					out.println( whoIsOnline );
					server.showComm(rbtName + " Requesting WHO");
					server.showComm("\t" + whoIsOnline);
				}
				catch(Exception e)
				{
					server.showComm(e);
				}
			} // end synchronized 
		}
		/**
		 * Compares names with case, unlike broadcast and inform, and delivers to each handler
		 * whose name matches.
		 */
		public void whisper(String fromUser, String toUser, String msgOut)
		{
			synchronized(clients)
			{
				Enumeration list = clients.elements();
				while ( list.hasMoreElements() )
				{
					MsgHandler handle = (MsgHandler)list.nextElement();
					
					
					try
					{
						synchronized(handle.out)
						{
						if (handle.rbtName.equals (toUser) )
						{
								handle.out.println(fromUser + " says>" + msgOut );
								server.showComm(fromUser + " WHISPERS TO " + toUser + ": " + msgOut );
						}
						}
	
						handle.out.flush();
					}
					catch (Exception e)
					{
						server.showComm(e);
					}
				}
			}
		}
		/**
		 * After the recipient is told and the sender gets GO, every later line from this client is
		 * passed to toUser unparsed, including one starting with STOP, which ends the transfer. If
		 * no robot is named toUser, nothing is sent and the method returns at once.
		 */
		public void sendFile(String fromUser, String toUser, String filename)
		{
			server.showComm( "Message begins with: 1" );
			if( initiateSend( fromUser, toUser, filename ) )
			{
				server.showComm( "Message begins with: 2" );
				sendPacket( fromUser, "GO" ); // sends go to fromUser since he needs to begin the file transfer
			
				while(true)
				{
					try
					{
						String message = new String(in.readLine());
						server.showComm( "FileTransfer by " + rbtName );
	
						if(message.startsWith("STOP"))
						{
							server.showComm("STOP received: " + message);
							sendPacket( toUser, message );
							return;
						}
						sendPacket( toUser, message );
					}
					catch(Exception e)
					{
						server.showComm(e);
						// the connection is gone; stop relaying instead of retrying forever
						return;
					}
				}
			}
		}
		/**
		 * Sends the FILE notice to the first handler named toUser, marks it busy, and returns
		 * true; it returns false when no handler has that name.
		 */
		private boolean initiateSend( String fromUser, String toUser, String filename )
		{
			synchronized(clients)
			{
				Enumeration list = clients.elements();
				while ( list.hasMoreElements() )
				{
					MsgHandler handle = (MsgHandler)list.nextElement();
					
					
					try
					{
						synchronized(handle.out)
						{
							if (handle.rbtName.equals (toUser) )
							{
								handle.out.println( "FILE " + fromUser + " " + filename );
								server.showComm("Requesting file transfer setup");
								handle.ready=false;
								return true; // successful start request to perform file transfer
							}
						}
	
						handle.out.flush();
					}
					catch (Exception e)
					{
						server.showComm(e);
					}
				}
				return false; // unsuccessful start request to perform file transfer
			}
		}
		/**
		 * Delivers to the first handler with that exact name; a message for an unknown name is
		 * dropped without notice.
		 */
		public void sendPacket(String toUser, String message)
		{
			synchronized(clients)
			{
				Enumeration list = clients.elements();
				while ( list.hasMoreElements() )
				{
					MsgHandler handle = (MsgHandler)list.nextElement();
					
					
					try
					{
						synchronized(handle.out)
						{
							if (handle.rbtName.equals (toUser) )
							{
									handle.out.println(message);
									server.showComm("Packet sent to " + toUser + " : sendPacket: " + message);
								return;
							}
						}
	
						handle.out.flush();
					}
					catch (Exception e)
					{
						server.showComm(e);
					}
				}
			}
		}
		public boolean isReady()
		{
			return ready;
		}
	} // end nested class

	/**
	 * Static, so it is shared by every MServer instance and all handler threads. It holds only
	 * registered handlers, starting with room for 5 and growing by 5.
	 */
	protected static Vector clients = new Vector(5, 5);
	/**
	 * 0 while the accept loop should run; stopServer sets it to 1.
	 */
	private int status = 0;
	private ServerSocket serverSocket;
}
