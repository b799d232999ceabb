package norrivik.xiay;

/**
 * keepes all the file numbers so that each thread can get a file to parse
 */
public class CRL_Files {
	private int total_file_num;
	private int current_file_num = 0;

	public CRL_Files(int num) {
		total_file_num = num;
	}

	/**
	 * Synchronized method, so that only one thread can access this method at a time.
	 */
	public synchronized int get_file_num() {
		if (current_file_num < total_file_num) {
			int curr_num = current_file_num;
			current_file_num ++;
			return curr_num;
		}
		else
			return -1;
	}

}
