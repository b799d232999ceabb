package brain.hedonic;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class HedonicTest {

    @Test
    public void strategyStaysFiniteOverSteps() {
	Strategy s = new Strategy();
	for (int i = 0; i < 5; i++)
	    s.step();
	assertTrue(Double.isFinite(s.stVal()));
    }

    @Test
    public void evalTimeScalesThePeriodByTheEvaluation() {
	Energy e = new Energy();
	// far below its optimum: a wide evaluation, about 0.89 for this period
	e.nrg = -100;
	e.unitEval();
	long t = e.EvalTime(1000);
	assertTrue("" + t, t > 800 && t < 1000);
    }
}
