/*
 * Orders Aslst objects by name, ignoring case, by lowercasing both names before a string compare;
 * both arguments must be Aslst with non-null names.
 */
package info.lanletec.assetmgrutil;

import info.lanletec.dbutils.aslst.vo.Aslst;

import java.util.Comparator;

 final class AslstNameComparator implements Comparator
 {  
    @Override
    public int compare(Object o1, Object o2)
    {
    	 
         String Name1 = ((Aslst) o1).getAslst_name().toLowerCase();
         String Name2 = ((Aslst) o2).getAslst_name().toLowerCase();
                
         return Name1.compareTo(Name2);
    }

}
