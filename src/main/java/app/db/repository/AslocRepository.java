/*
 * Declares the operations on Asloc records. It inserts, deletes and updates one object at a time,
 * and looks records up by lcod, name, id, any column value or a where clause, each lookup
 * returning an untyped ArrayList. It also offers nextId and two PelvazoRecordCount results, one
 * counting rows and one summing a column under a clause. Every method declares DatabaseException
 * as its only checked failure.
 */
package app.db.repository;

import app.db.error.DatabaseException;

import info.lanletec.dbutils.asloc.vo.Asloc;
import info.lanletec.dbutils.pelvazo.vo.PelvazoRecordCount;

import java.util.ArrayList;

public interface AslocRepository {
    void insert(Asloc asloc) throws DatabaseException;

    void delete(Asloc asloc) throws DatabaseException;

    void update(Asloc asloc) throws DatabaseException;

    ArrayList getAll() throws DatabaseException;

    ArrayList findByLcod(int asloc_lcod) throws DatabaseException;

    ArrayList findByName(String asloc_name) throws DatabaseException;

    ArrayList findById(int _id) throws DatabaseException;

    ArrayList findByColumnValue(String column, String value) throws DatabaseException;

    ArrayList findByClause(String whereClause) throws DatabaseException;

    int nextId() throws DatabaseException;

    PelvazoRecordCount countPelvazo(String whereClause) throws DatabaseException;

    PelvazoRecordCount sumPelvazoColumn(String column, String whereClause) throws DatabaseException;
}
