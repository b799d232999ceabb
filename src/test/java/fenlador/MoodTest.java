package fenlador;

import static org.junit.Assert.assertEquals;

import java.util.Vector;

import org.junit.Test;

/** The mood templates of fenlador/moods and the energy that rates a mood; runs in target/classes. */
public class MoodTest {

    @Test(timeout = 10000)
    public void aTemplateReplacesParametersWithTheirPredictorsAndEnds() {
	GlobalState.generateMoods();
	GlobalState.setCurrentMoods(new Vector());
	DynamicMood m = new DynamicMood("normal");
	m.setTemplateMood("happy");
	assertEquals(m.getParameters(0).size(), m.getParameters(1).size());
	assertEquals(m.getParameters(0).size(), m.getParameters(2).size());
	// three templates and one live mood: the template loop ends
	GlobalState.setTemplateMood("happy");
    }

    /** Each evaluation shifts (optnrg-nrg)^2 into the width history; the width is its mean plus 1. */
    @Test
    public void theEvaluationWidthIsTheMeanOfTheShiftedHistory() {
	Energy e = new Energy((BioThread) null);
	e.nrg = e.optnrg;
	e.unitEval();
	e.nrg = 0;
	double expected = 0;
	for (int k = 1; k <= 1000; k++)
	    expected += Math.exp(k == 1 ? 0 : -1) / (2 * Math.pow(1 + k / 1000.0, 2));
	assertEquals(expected / 1000, e.unitEval(), 1e-9);
    }
}
