// Stand-in for the constraint solver's row class (ArrayRow of ConstraintLayout's solver, whose
// members this project's ArrayLinkedRow needs are not public there): a row of the linear system,
// "variable = sum of coefficient x variable", with its terms kept in an ArrayLinkedRow.
package linear.solver;

public class LinearRow {

    /** The terms of a row. */
    public interface RowVariables {
        int getSize();

        void addVariable(SolverVariable variable, float value, boolean removeFromSystem);

        SolverVariable getVariable(int index);

        void clear();

        boolean contains(SolverVariable variable);

        void invert();

        float getValueAt(int index);

        float updateFromRow(LinearRow row, boolean removeFromSystem);

        void putVariable(SolverVariable variable, float value);

        float getVariableValue(SolverVariable variable);

        float removeVariable(SolverVariable variable, boolean removeFromSystem);

        void divideAll(float value);
    }

    /** The variable this row defines. */
    SolverVariable variable;
    final RowVariables variables;

    LinearRow(VariablePool pool) {
        variables = new ArrayLinkedRow(this, pool);
    }
}
