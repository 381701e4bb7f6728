// Stand-in for the constraint solver's SolverVariable (ConstraintLayout's solver; the members this
// project's ArrayLinkedRow needs are not public there): a variable of the linear system, which
// knows the rows it appears in.
package linear.solver;

import java.util.ArrayList;
import java.util.List;

public class SolverVariable {
    /** The variable's index in VariablePool.variablesById. */
    int id;
    /** How many rows hold a term in this variable. */
    int rowUsageCount;
    final List<LinearRow> rows = new ArrayList<>();

    void addToRow(LinearRow row) {
        if (!rows.contains(row)) {
            rows.add(row);
        }
    }

    void removeFromRow(LinearRow row) {
        rows.remove(row);
    }
}
