/*
 * Declares insert, delete and update for Asauh and Aslst records, plus three queries that return
 * an untyped ArrayList: all rows, rows for an id, or rows for a condition string. Every method can
 * fail with DataAccessException, so callers deal with a single checked exception type.
 */
package app.data.repository;

import app.data.error.DataAccessException;

import info.lanletec.dbutils.asauh.vo.Asauh;
import info.lanletec.dbutils.aslst.vo.Aslst;

import java.util.ArrayList;

public interface AslocRepository {
	void insertAsauh(Asauh asauh) throws DataAccessException;

	void insertAslst(Aslst aslst) throws DataAccessException;

	void deleteAsauh(Asauh asauh) throws DataAccessException;

	void deleteAslst(Aslst aslst) throws DataAccessException;

	void updateAsauh(Asauh asauh) throws DataAccessException;

	void updateAslst(Aslst aslst) throws DataAccessException;

	ArrayList listAll() throws DataAccessException;

	ArrayList findById(int id) throws DataAccessException;

	ArrayList findWhere(String cond) throws DataAccessException;
}
