package speech;

import c7.l_2;

import d7.q_2;

import java.io.File;
import java.util.ArrayList;

import xb.n_2;

public abstract class WenetModelList {
    public static final l_2 wenetPath = n_2.y(ModelPathProvider.WENET);

    public static ArrayList listWenetModels() {
        ArrayList arrayList = new ArrayList();
        String filePath = (String) wenetPath.getValue();
        n3.c_2.l(filePath, "filePath");
        File fileDir = new File(filePath);
        if (!fileDir.exists()) {
            fileDir.mkdirs();
        }
        File[] subFiles = fileDir.listFiles();
        n3.c_2.k(subFiles, "listFiles(...)");
        for (File subFile : subFiles) {
            if (subFile.isDirectory()) {
                String name = subFile.getName();
                n3.c_2.k(name, "getName(...)");
                arrayList.add(name);
            }
        }
        q_2.e0(arrayList, f7.b_2.a);
        return arrayList;
    }
}
