/*
 * Reads a fixed list of modeling text files into memory, one StringBuilder per name, with
 * contents[i] matching fileNames[i]. The constructor only allocates empty builders; loadAll must
 * be called to fill them, and it reads the files in list order.
 */
package com.dalnolio.hillgame.modeling;

import com.badlogic.gdx.Gdx;

import java.io.BufferedReader;
import java.io.InputStreamReader;

public class ModelingFileReader {

    String[] fileNames;
    public StringBuilder[] contents;

    public ModelingFileReader(){
        fileNames = new String[]{
                "jeep",
                "jeep_girl",
                "truck",
                "truck_girl",
                "motor",
                "motor_girl",
                "racecar",
                "racecar_girl",
                "motor2",
                "motor2_girl",
                "armored",
                "armored_girl",
                "moon",
                "moon_girl"
        };

        contents = new StringBuilder[fileNames.length];
        for(int i=0;i<contents.length;i++){
            contents[i] = new StringBuilder();
        }
    }

    /**
     * read file and append its lines, without "//" comments, to the given builder
     **/
    private void readFile(StringBuilder content, String fileName){
        BufferedReader input = null;

        try{
            input = new BufferedReader(
                    new InputStreamReader(Gdx.files.internal(fileName).read()), 32768);
            String line = null;

            // Lines are joined with no separator, so each builder holds its file as a single line.
            while((line = input.readLine()) != null){
                if(line.contains("//")){
                    line = line.substring(0, line.indexOf("//"));
                }
                content.append(line);
            }
        } catch(Exception e){
            // A missing file or read error stops only that file, and loadAll goes on with the next
            // name. The builder keeps any text appended before the failure.
            Gdx.app.error(this.getClass().getName(),
                    "Could not open file for reading: " + fileName);
            return;
        } finally{
            try{
                if(input != null){
                    input.close();
                }
            } catch(Exception e){
            }
        }
    }

    public final void loadAll(){
        for(int i=0;i<fileNames.length;i++){
            // For example, index 2 reads frdata/truck_modeling.txt into contents[2].
            readFile(contents[i], "frdata/"+fileNames[i]+"_modeling.txt");
            Gdx.app.log(this.getClass().getName(), "fileIndex: "+i+" "+fileNames[i]);
        }
    }
}
