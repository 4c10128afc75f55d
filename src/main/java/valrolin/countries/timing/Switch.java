/*
 * One step in a GameLoop: evaluate() is polled until it returns true, then onComplete() runs.
 */
package valrolin.countries.timing;

public interface Switch {

	boolean evaluate();
	void onComplete();
	
}
